/*
 * Handshake message of type 11 that parses a list of certificates and checks the first one against
 * the connection. handleDefault reads the list into signers; if the connection's verifier is
 * disabled, the list goes to the state's handler and no checks run. Otherwise it collects error
 * codes for key usage, host-name mismatch and chain verification. It then hands them, with a
 * reader of the first certificate, to verifyChain and throws with a chosen alert if that rejects.
 * updateSession stores the signers in a shared session holder and seeds its hash state from the
 * first certificate.
 */
package f.g.b.yf0.handshake;

import app.collections.ObjectList;
import app.lib.core.engine.certs.CertificateReader;
import app.lib.core.engine.crypto.HashState;
import app.lib.core.engine.extensions.ExtKeyUsageExt;
import app.lib.core.engine.extensions.KeyUsageExt;
import app.lib.core.engine.extensions.NetscapeCertExt;
import app.lib.core.engine.extensions.SubjectAltNameExt;
import globalization.CultureInfo;
import app.registry.ObjectConverter;
import app.tls.HandshakeMessage;
import app.wmf.lookup.TypeCache;
import graphics.core.regex.Match;
import app.lib.core.engine.tls.ConnectionState;
import app.lib.core.engine.tls.SessionHolder;
import app.lib.core.engine.tls.TlsConnection;
import app.lib.core.engine.tls.TlsContext;
import app.util.refs.ArrayUtil;
import app.lib.core.engine.x509.Extension;
import app.lib.core.engine.x509.SignatureVerifier;
import app.lib.core.engine.x509.SignerInfo;
import security.cms.SignerInfoCollection;
import app.text.StringUtils;
import app.text.SystemArray;
import com.aspose.slides.internal.security.do_;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class CertificateMessage extends HandshakeMessage {
    public CertificateMessage(TlsContext context, byte[] data) {
        super(context, (byte) 11, data);
    }

    @Override
    public void handleDefault() {
        this.signers = new SignerInfoCollection();
        // Body layout is a 24-bit total length, then entries each with a 24-bit length prefix;
        // read counts prefix plus bytes, so one 500-byte certificate gives a length of 503.
        int length = readInt24();
        int read = 0;
        while (read < length) {
            int itemLen = readInt24();
            read += 3;
            // Zero-length entries add no signer, but their 3-byte prefix still counts toward
            // length.
            if (itemLen > 0) {
                byte[] rawCert = readBytes(itemLen);
                SignerInfo signer = new SignerInfo(rawCert);
                this.signers.add(signer);
                read += itemLen;
            }
        }
        TlsConnection tlsConnection = (TlsConnection) this.connection;
        boolean isManualVerification = !tlsConnection.state.verifier.isEnabled();
        if (isManualVerification) {
            ConnectionState state = tlsConnection.state;
            SignerInfoCollection signerList = this.signers;
            if (state.handler != null) {
                state.handler.handle(signerList);
                return;
            }
            throw null;
        }
        // Only the first certificate is checked; signerAt(0) needs at least one non-empty entry to
        // have been parsed.
        SignerInfo mainSigner = this.signers.signerAt(0);
        CertificateReader validator = new CertificateReader(mainSigner.getEncoded());
        ObjectList errorCodes = new ObjectList();
        TlsContext conn = (TlsConnection) this.connection;
        boolean keyUsageValid = true;
        // Certificates below version 3 skip the usage check and keep keyUsageValid true.
        if (mainSigner.version >= 3) {
            int requiredUsage = 0;
            // Required usage bit by key exchange: 0 needs 8, 3 needs 32, 4 needs 128, others need
            // 0; for 1 the check fails without reading any extension.
            int keyExchange = conn.getParams().params.keyExchange;
            if (keyExchange == 0) {
                requiredUsage = 8;
            } else if (keyExchange != 1) {
                if (keyExchange == 3) {
                    requiredUsage = 32;
                } else if (keyExchange != 4) {
                    requiredUsage = 0;
                } else {
                    requiredUsage = 128;
                }
            }
            if (keyExchange == 1) {
                keyUsageValid = false;
            } else {
                KeyUsageExt keyUsage = null;
                Extension rawKeyUsage = mainSigner.extensions.getExtension("2.5.29.15");
                if (rawKeyUsage != null) {
                    keyUsage = new KeyUsageExt(rawKeyUsage);
                }
                ExtKeyUsageExt extKeyUsage = null;
                Extension rawExtKeyUsage = mainSigner.extensions.getExtension("2.5.29.37");
                if (rawExtKeyUsage != null) {
                    extKeyUsage = new ExtKeyUsageExt(rawExtKeyUsage);
                }
                // With both extensions present both must pass; with one, that one decides; the
                // purpose list must contain either of the two listed identifiers.
                if (keyUsage != null && extKeyUsage != null) {
                    keyUsageValid = keyUsage.hasUsage(requiredUsage) && (extKeyUsage.purposes.contains("1.3.6.1.5.5.7.3.1") || extKeyUsage.purposes.contains("2.16.840.1.113730.4.1"));
                } else if (keyUsage != null) {
                    keyUsageValid = keyUsage.hasUsage(requiredUsage);
                } else if (extKeyUsage != null) {
                    keyUsageValid = extKeyUsage.purposes.contains("1.3.6.1.5.5.7.3.1") || extKeyUsage.purposes.contains("2.16.840.1.113730.4.1");
                } else {
                    // With neither extension, the one read through NetscapeCertExt decides by type
                    // bit 64; if it is absent too, usage is accepted.
                    Extension netscapeExt = mainSigner.extensions.getExtension("2.16.840.1.113730.1.1");
                    if (netscapeExt != null) {
                        NetscapeCertExt netscape = new NetscapeCertExt(netscapeExt);
                        keyUsageValid = netscape.hasCertType(64);
                    }
                }
            }
        }
        // Failures are recorded as error codes rather than thrown, so every check runs before
        // verifyChain decides.
        if (!keyUsageValid) {
            errorCodes.addInt(-2146762490);
        }
        // Subject alternative names are tried first, then the subject's common name.
        String peerName = ((TlsConnection) this.connection).peer.host;
        boolean nameMatch = false;
        // DNS names use wildcard matching; URI names, tried only when no DNS name matched, must
        // equal the host through StringUtils.equal.
        Extension sanExt = mainSigner.extensions.getExtension("2.5.29.17");
        if (sanExt != null) {
            SubjectAltNameExt sanParser = new SubjectAltNameExt(sanExt);
            // A missing name list is treated as an empty array.
            String[] dnsNames = sanParser.names.dnsNames == null ? new String[0] : ObjectConverter.coerceToType(sanParser.names.dnsNames.toArrayOf(ObjectConverter.typeOf(String.class)), String[].class);

            int length2 = dnsNames.length;
            for (int i = 0; i < length2; i++) {
                if (matchesHostname(peerName, dnsNames[i])) {
                    nameMatch = true;
                    break;
                }
            }
            if (!nameMatch) {
                String[] uriNames = sanParser.names.uriNames == null ? new String[0] : ObjectConverter.coerceToType(sanParser.names.uriNames.toArrayOf(ObjectConverter.typeOf(String.class)), String[].class);
                int length22 = uriNames.length;
                for (int i2 = 0; i2 < length22; i2++) {
                    if (StringUtils.equal(uriNames[i2], peerName)) {
                        nameMatch = true;
                        break;
                    }
                }
            }
        }
        // The common-name fallback also runs when alternative names exist but none matched.
        if (!nameMatch) {
            String subject = mainSigner.subject;
            TlsConnection conn2 = (TlsConnection) this.connection;
            String cn = StringUtils.EMPTY;
            // Flag 32 is Pattern.DOTALL; the loop collects every successive CN match in the
            // subject.
            Pattern pattern = Pattern.compile(ArrayUtil.toPattern("CN\\s*=\\s*([^,]*)"), 32);
            ArrayList matches = new ArrayList();
            int length3 = subject.length();
            int nextStart = 0;
            while (nextStart < length3) {
                Match match = new Match(pattern, subject, nextStart);
                if (!match.found) {
                    break;
                }
                matches.add(match);
                int end = Match.matcherOf(match).end();
                // Stops on an empty match so the loop cannot stay at the same position forever.
                if (end == match.start()) {
                    break;
                }
                nextStart = end;
            }
            // The common name is taken only when exactly one CN appears; with none or several, cn
            // keeps StringUtils.EMPTY.
            if (matches.size() == 1 && ((Match) matches.get(0)).found) {
                cn = ((Match) matches.get(0)).groups().get(1).getText().toString();
            }
            nameMatch = matchesHostname(conn2.peer.host, cn);
        }
        if (!nameMatch) {
            errorCodes.addInt(-2146762481);
        }
        // The chain store holds the received list plus the first certificate added again; if
        // verify throws, verified stays false and verifier.error is read below.
        SignerInfoCollection chain = new SignerInfoCollection(this.signers);
        chain.getStore().addSigner(mainSigner);
        SignatureVerifier verifier = new SignatureVerifier(chain);
        boolean verified = false;
        try {
            verified = verifier.verify(mainSigner);
        } catch (RuntimeException e) {
        }
        // Maps the chain error to a certificate error code and the alert to send.
        int alertDescription = 48;
        // By verifier.error: 1 gives its code and alert 45; 2, 8 and 1024 give their codes and
        // alert 42; 32 and 65536 give their codes and keep 48; any other value is added as is,
        // with alert 46. A passing verify sets alert 42, used only if verifyChain rejects for
        // earlier errors.
        if (!verified) {
            int error = verifier.error;
            if (error != 1) {
                if (error != 2) {
                    if (error != 8) {
                        if (error != 32) {
                            if (error != 1024) {
                                if (error != 65536) {
                                    errorCodes.addInt(error);
                                    alertDescription = 46;
                                } else {
                                    errorCodes.addInt(-2146762486);
                                }
                            } else {
                                errorCodes.addInt(-2146869223);
                                alertDescription = 42;
                            }
                        } else {
                            errorCodes.addInt(-2146762487);
                        }
                    } else {
                        errorCodes.addInt(-2146869232);
                        alertDescription = 42;
                    }
                } else {
                    errorCodes.addInt(-2146762494);
                    alertDescription = 42;
                }
            } else {
                errorCodes.addInt(-2146762495);
                alertDescription = 45;
            }
        } else {
            alertDescription = 42;
        }
        // The collected codes are copied into an int array, which is empty when every check
        // passed.
        SystemArray certErrorArray = SystemArray.createArray(TypeCache.forClass(int.class), errorCodes.count);
        errorCodes.copyAll(certErrorArray);
        int[] errorList = ObjectConverter.coerceToType(certErrorArray, int[].class);
        // verifyChain on the connection state has the final say; on false, do_ is thrown with the
        // alert chosen above.
        if (!tlsConnection.state.verifyChain(validator, errorList)) {
            throw new do_((byte) alertDescription, "Invalid certificate received from server.");
        }
    }

    // Compares a host with a certificate name that may hold one '*' wildcard.
    public static boolean matchesHostname(String host, String hostnamePattern) {
        boolean matched;
        int index = StringUtils.indexOfChar(hostnamePattern, '*');
        // Without '*', the whole host is compared with the pattern through compareCulture.
        if (index == -1) {
            return StringUtils.compareCulture(host, hostnamePattern, true, CultureInfo.culture) == 0;
        } else if (index == hostnamePattern.length() - 1 || hostnamePattern.charAt(index + 1) == '.') {
            int lastIndex = StringUtils.indexOfCharFrom(hostnamePattern, '*', index + 1);
            if (lastIndex != -1) {
                return false;
            }
            String domainPart = StringUtils.substringFrom(hostnamePattern, index + 1);
            // The host must be strictly longer than the text after '*', so '*.a.com' matches
            // neither 'a.com' nor '.a.com'.
            int matchIndex = host.length() - domainPart.length();
            if (matchIndex <= 0) {
                return false;
            }
            if (StringUtils.compareRangeWithCulture(host, matchIndex, domainPart, 0, domainPart.length(), true, CultureInfo.culture) != 0) {
                return false;
            }
            // A leading '*' covers one label: for '*.a.com', 'x.a.com' matches since its first '.'
            // at 1 equals 7-6, while 'y.x.a.com' fails since 1 is before 9-6=3.
            if (index == 0) {
                int dotIndex = StringUtils.indexOfChar(host, '.');
                matched = dotIndex == -1 || dotIndex >= host.length() - domainPart.length();
            } else {
                String prefixPart = StringUtils.substring(hostnamePattern, 0, index);
                matched = StringUtils.compareRangeWithCulture(host, 0, prefixPart, 0, prefixPart.length(), true, CultureInfo.culture) == 0;
            }
            return matched;
        } else {
            return false;
        }
    }

    @Override
    public void updateSession() {
        super.updateSession();
        // The shared holder's signers are overwritten even when null or empty, and in that case
        // its hash state is cleared.
        SessionHolder session = CompatSettings.sessionHolder;
        SignerInfoCollection signerInfoCollection = this.signers;
        session.signers = signerInfoCollection;
        if (signerInfoCollection == null || signerInfoCollection.size() == 0) {
            session.hashState = null;
            return;
        }
        // The hash state is built from the first certificate's encoding and then initialised with
        // that certificate's public key bytes.
        HashState hashState = new HashState(session.signers.signerAt(0).getCert().getEncoded());
        session.hashState = hashState;
        hashState.init(session.signers.signerAt(0).getCert().getPublicKey(false).getBytes());
    }

    @Override
    public void handleAlternate() {
        // The alternate path parses and checks exactly as the default one does.
        handleDefault();
    }

    public SignerInfoCollection signers;
}
