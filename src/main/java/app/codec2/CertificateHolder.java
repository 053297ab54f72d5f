/*
 * Turns certificate bytes into an X509Certificate and a CertificateData wrapper. The constructor
 * keeps its own copy of the input and then parses it. A parse or wrap failure is swallowed and
 * leaves the matching field null, so only null or empty input throws. parseCertificate accepts PEM
 * text, bare base64 text with whitespace, or other bytes, which it base64-encodes, and always
 * hands PEM text to CertificateFactory.
 */
package app.codec2;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public final class CertificateHolder {
    public static final byte[] base64Table = new byte[255];
    public X509Certificate certificate;
    public CertificateData info;
    public byte[] raw;

    public CertificateHolder(byte[] bytes) {
        if (bytes == null || bytes.length <= 0) {
            throw new IllegalArgumentException("Bytes array cannot be null or empty");
        }
        // Because of the copy, later changes to the caller's array do not alter raw.
        byte[] cert = new byte[bytes.length];
        System.arraycopy(bytes, 0, cert, 0, bytes.length);
        this.raw = cert;
        X509Certificate certificate2 = null;
        try {
            certificate2 = parseCertificate(cert);
        } catch (Exception ignored) {
        }
        this.certificate = certificate2;
        CertificateData info2 = null;
        try {
            // Runs even when parsing left certificate2 null; any exception here leaves info null.
            info2 = new CertificateData(certificate2);
        } catch (Exception ignored2) {
        }
        this.info = info2;
    }

    public static String cleanSubject(String subject) {
        if (subject == null || "".equals(subject)) {
            return "";
        }
        // For example "CN=A, ST=B" becomes "CN=A,  S=B", because a comma already followed by a
        // space gains a second one.
        return subject.replace("EMAILADDRESS=", "E=").replace("ST=", "S=").replace(",", ", ");
    }

    public static X509Certificate parseCertificate(byte[] certificate2) throws Exception {
        byte[] encodedData;
        if (certificate2 == null || certificate2.length <= 0) {
            return null;
        }
        try {
            StringBuilder base64 = new StringBuilder();
            // PEM headers are checked on the original text; otherwise spaces, tabs and line breaks are removed.
            String originalString = new String(certificate2);
            boolean hasPemHeaders = originalString.contains("-----BEGIN CERTIFICATE-----") && originalString.contains("-----END CERTIFICATE-----");
            String certificateString = hasPemHeaders ? originalString : originalString.replaceAll(" ", "").replaceAll("\r", "").replaceAll("\n", "").replaceAll("\t", "");
            if (!hasPemHeaders) {
                boolean base64Encoded = false;
                scan:
                try {
                    // Non-ASCII characters become '?', which has no table value, so such text goes
                    // down the binary path.
                    byte[] certificateBytes = certificateString.getBytes("US-ASCII");
                    int certificateBytesLength = certificateBytes.length;
                    // Text that is empty once whitespace is removed counts as base64.
                    if (certificateBytesLength != 0) {
                        int i = 0;
                        while (true) {
                            if (i >= certificateBytesLength) {
                                break;
                            }
                            byte certificateByte = certificateBytes[i];
                            // 61 is the padding '=' and is allowed at any position; any other byte
                            // without a table value jumps past the assignment below.
                            if (certificateByte != 61 && base64Table[certificateByte] == -1) {
                                break scan;
                            }
                            i++;
                        }
                    }
                    base64Encoded = true;
                } catch (Exception e) {
                    base64Encoded = false;
                }
                if (!base64Encoded) {
                    // Binary input is encoded from the original bytes, not from the stripped
                    // string.
                    certificateString = Base642.encode(certificate2);
                }
            }
            if (!hasPemHeaders) {
                base64.append("-----BEGIN CERTIFICATE-----\n");
            }
            base64.append(certificateString);
            if (!hasPemHeaders) {
                base64.append("\n-----END CERTIFICATE-----");
            }
            encodedData = base64.toString().getBytes();
        } catch (Exception e2) {
            encodedData = null;
        }
        ByteArrayInputStream inputStream = new ByteArrayInputStream(encodedData);
        // Malformed data makes generateCertificate throw, and the exception reaches the caller.
        X509Certificate certificate3 = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(inputStream);
        inputStream.close();
        return certificate3;
    }

    static {
        // Fills the whole table with -1, then maps 'A'-'Z' to 0-25, 'a'-'z' to 26-51, '0'-'9' to
        // 52-61, '+' to 62 and '/' to 63, so 'a' (97) maps to 26.
        for (int i = 0; i < base64Table.length; i++) {
            base64Table[i] = -1;
        }
        for (int i2 = 90; i2 >= 65; i2--) {
            base64Table[i2] = (byte) ((i2 - 65) + 0);
        }
        for (int i3 = 122; i3 >= 97; i3--) {
            base64Table[i3] = (byte) (26 + (i3 - 97));
        }
        for (int i4 = 57; i4 >= 48; i4--) {
            base64Table[i4] = (byte) (52 + (i4 - 48));
        }
        base64Table[43] = 62;
        base64Table[47] = 63;
    }
}
