/*
 * Signature helpers for public-key verification: parsePublicKeyInfo turns raw or Base64 key bytes
 * into a LayerHolder, getAlgorithmForKey picks an ECDSA, DSA or RSA verifier key from the key's
 * algorithm identifier, and verifySignature streams the signed bytes into the matching verifier
 * and validates the signature, converting raw r||s signatures to DER where that branch needs it.
 * getHashAlgorithmId maps hash names to integer ids, and verifySignature passes its hash id to
 * HashEngine.getAlgorithm. Class initialization builds a seeded random generator and installs it
 * as FipsChecks.defaultRandom, throwing in approved-only mode if it is not an AxisData.
 */
package app.codec2;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.AccessController;
import java.security.Permission;
import java.security.SecureRandom;
import java.util.Arrays;
import com.aspose.words.FipsUnapprovedOperationException;

/**
 * Utility class with few convenience methods.
 */
public final class Signatures
{
    /**
     * Bytes that parsePublicKeyInfo accepts as Base64 text, besides '=', CR and LF; a key
     * containing any other byte is taken as binary DER.
     */
    public static byte[] base64Alphabet= Latin1Text.
                                                toBytes("ABCDEFGHIJKLMNOPQRSTUVWXYZ" +
                                                        "abcdefghijklmnopqrstuvwx" +
                                                        " yz0123456789+/");

    public final static AlgorithmHelper algorithmHelper= new DefaultAlgorithmHelper();

    /**
     * Generator built over a new SecureRandom through RandomSeedFactory; the static block below
     * installs it as FipsChecks.defaultRandom. It is declared above that block, so it is already
     * set when the block reads it.
     */
    public static final AxisData secureRandom= new Entry.Builder(
        Entry.defaultKey.key,
        null,
        new RandomSeedFactory(new SecureRandom(), true)).build(null, true, null);

    /**
     * Position in this table is what getHashAlgorithmId switches on, so reordering or inserting
     * names changes the ids it returns.
     */
    public static final NameTable hashAlgorithmNames;

    static
    {
        hashAlgorithmNames= new NameTable(
            "SHA1",
            "SHA224",
            "SHA256",
            "http://www.w3.org/2000/09/xmldsig#sha256",
            "SHA384",
            "SHA512",
            "MD2",
            "MD4",
            "MD5");

        // Static initializers run in text order, so secureRandom is already built here; holding it
        // as a SecureRandom lets the approved-mode check below test its runtime type.
        SecureRandom random= secureRandom;
        Permission permission= FipsChecks.defaultRandomPermission;
        SecurityManager securityManager= System.getSecurityManager();
        // The PermissionCheckAction runs only when a security manager is installed; without one
        // the default is set with no such action.
        if (securityManager != null)
        {
            AccessController.doPrivileged(new PermissionCheckAction(securityManager, permission));
        }

        // In approved-only mode only an approved generator may become the default
        if (FipsChecks.isApprovedOnlyMode() && !(random instanceof AxisData))
        {
            random.getProvider();
            throw new FipsUnapprovedOperationException("Attempt to set default SecureRandom to not be a FIPS approved one.");
        }

        // Reached only when nothing above threw, so a rejected generator never becomes the
        // default.
        FipsChecks.defaultRandom= random;
    }

    /**
     * Converts a raw r||s signature into a DER SEQUENCE of two INTEGERs built with DerSequence.
     * Each half is read as an unsigned big-endian number, so a first byte of 0x80 or more does not
     * make r or s negative. With an odd length the last byte is in neither half: 65 bytes give r
     * from bytes 0-31 and s from bytes 32-63. An empty array is returned unchanged.
     */
    public static byte[] rawSignatureToAsn1(byte[] rawSignature)
        throws IOException
    {
        if (rawSignature.length > 0)
        {
            int len= rawSignature.length / 2;
            byte[] r= new byte[len];
            byte[] s= new byte[len];
            System.arraycopy(rawSignature, 0, r, 0, r.length);
            System.arraycopy(rawSignature, r.length, s, 0, s.length);

            ItemList4 itemList= new ItemList4();
            DerInteger rd= new DerInteger(new BigInteger(1, r));
            itemList.items.addElement(rd);
            rd= new DerInteger(new BigInteger(1, s));
            itemList.items.addElement(rd);
            DerSequence seq= new DerSequence(itemList);
            return seq.getEncoded("DER");
        }
        else
        {
            return rawSignature;
        }
    }

    /**
     * Builds the same DER SEQUENCE by hand. Each length is written as one byte, so each INTEGER
     * and the whole content are expected to stay under 128 bytes. Example: 64 input bytes whose r
     * half starts with 0x80 give 33 rBytes, since toByteArray adds a zero sign byte, and 32 sBytes
     * if s starts between 0x01 and 0x7F; totalLength is 2 + 35 + 34 = 71 and the sequence length
     * byte is 69.
     */
    public static byte[] rawSignatureToDer(byte[] plainSignature)
        throws Exception
    {
        // Divide the array in two parts
        int midPoint= plainSignature.length / 2;

        // Extract r and s parts
        BigInteger r= new BigInteger(
            1,
            Arrays.copyOfRange(plainSignature, 0, midPoint));
        BigInteger s= new BigInteger(
            1,
            Arrays.copyOfRange(plainSignature, midPoint, plainSignature.length));

        // Convert BigInteger to byte arrays
        byte[] rBytes= r.toByteArray();
        // Unlike rawSignatureToAsn1, no byte is dropped here: with an odd length the s half takes
        // the extra byte, so 65 bytes give r 32 bytes and s 33.
        byte[] sBytes= s.toByteArray();

        // Initialize variables for building DER signature
        int totalLength= 0;

        // Compute total length of DER signature
        totalLength+= 2; // DER Sequence Type + Total Length
        totalLength+= rBytes.length + 2; // Length of r part
        totalLength+= sBytes.length + 2; // Length of s part

        // Build the DER signature
        byte[] derSignature= new byte[totalLength];
        int curIdx= 0;

        // Add DER Sequence type and total length
        derSignature[curIdx++]= 48;
        derSignature[curIdx++]= (byte)(totalLength - 2);

        // Add r part
        derSignature[curIdx++]= 2;
        derSignature[curIdx++]= (byte)rBytes.length;
        System.arraycopy(rBytes, 0, derSignature, curIdx, rBytes.length);
        curIdx+= rBytes.length;

        // Add s part
        derSignature[curIdx++]= 2;
        derSignature[curIdx++]= (byte)sBytes.length;
        // curIdx is not advanced after s because s fills the array to its end.
        System.arraycopy(sBytes, 0, derSignature, curIdx, sBytes.length);

        return derSignature;
    }

    /**
     * Returns a HashEngine already fed with data, using the fixed id 1, whereas
     * createSignatureParams takes the id from the caller.
     */
    public static Marker5 createDigest(byte[] data)
    {
        HashEngine digest= new HashEngine(1);
        digest.update(data);
        return digest;
    }

    /**
     * Returns a LayerHolder whose strokeStyle is the parsed AsnKeyHolder and whose fillStyle is
     * the CertificateHolder from extractPublicKey. If parsing fails both are null: the exception
     * is swallowed, and extractPublicKey returns null when dereferencing a null argument throws
     * inside its try.
     */
    public static LayerHolder parsePublicKeyInfo(byte[] key)
    {
        boolean nonBin= false;

        // The key is treated as Base64 text when every byte other than CR/LF is '=' or in the alphabet
        outer:
        {
            if (key != null)
            {
                // The loop leaves the labeled block early with nonBin false at the first byte that
                // is neither CR, LF, '=' nor in the alphabet; finishing the loop, or a null key,
                // falls through to nonBin = true, so an empty array counts as Base64.
                for (int k= 0; k < key.length; k++)
                {
                    if (key[k] != '\r' && key[k] != '\n')
                    {
                        if (key[k] != '=')
                        {
                            byte[] base64Alphabet2= base64Alphabet;

                            // Linear search of the alphabet for this byte; accept2 stays false if
                            // the whole alphabet is scanned without a match.
                            int j2= 0;
                            boolean accept2= false;
                            int len= base64Alphabet2.length;

                            while (true)
                            {
                                if (j2 < len)
                                {
                                    if (key[k] == base64Alphabet2[j2])
                                    {
                                        accept2= true;
                                        break;
                                    }

                                    j2++;
                                    continue;
                                }
                                break;
                            }

                            nonBin= accept2;
                        }
                        else
                        {
                            nonBin= true;
                        }

                        if (!nonBin)
                        {
                            break outer;
                        }
                    }
                }
            }

            nonBin= true;
        }

        // Bytes that failed the text test are parsed as DER directly; the others are
        // Base64-decoded first.
        byte[] der= nonBin ? Base64Codec2.decode(key) : key;
        AsnKeyHolder info= null;

        // Parse failures are ignored; the null info then reaches verifySignature, which throws
        // IllegalArgumentException because getAlgorithmForKey returns null for it.
        try
        {
            info= new AsnKeyHolder(der);
        }
        catch (Exception unused)
        {
        }

        LayerHolder kp= new LayerHolder();
        kp.strokeStyle= info;
        kp.fillStyle= extractPublicKey(info);
        return kp;
    }

    public static RandomSource createDefaultRandom()
    {
        return new RandomSource();
    }

    /** The same as createDefaultRandom, as the block channel callers read random blocks from. */
    public static BlockChannel createChannel()
    {
        return createDefaultRandom();
    }

    /**
     * Chooses the verifier key type from the algorithm name registered for the key's OID, falling
     * back to the OID's getId string when none is registered. ECDSA must be tested before DSA
     * because "ECDSA" contains "DSA". Any exception, including one from a null argument, gives
     * null.
     */
    public static EffectListProperties getAlgorithmForKey(AsnKeyHolder subjectPublicKeyInfo)
    {
        try
        {
            ObjectIdentifier algId= subjectPublicKeyInfo.getSubjectInfo().first.identifier;
            String alg= DefaultAlgorithmHelper.algorithmNames.get(algId);
            if (alg == null)
            {
                alg= algId.getId();
            }
            if (alg.contains("ECDSA"))
            {
                return new EcdsaSignatureVerifier(
                    EcUtil.ecFamily,
                    subjectPublicKeyInfo.getSubjectInfo());
            }
            else if (alg.contains("DSA"))
            {
                return new DsaSignatureVerifier(
                    DsaKeyFactory.ALGORITHM,
                    subjectPublicKeyInfo.getSubjectInfo());
            }
            else if (alg.contains("RSA"))
            {
                return new DhPublicKey(
                    ChartContext.RSA,
                    subjectPublicKeyInfo.getSubjectInfo());
            }
            else
            {
                return null;
            }
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * Re-encodes the parsed structure and wraps it in a CertificateHolder; a null argument or an
     * encoding failure gives null instead of an exception.
     */
    public static CertificateHolder extractPublicKey(AsnKeyHolder subjectPublicKeyInfo)
    {
        try
        {
            return new CertificateHolder(subjectPublicKeyInfo.structure.encode());
        }
        catch (Exception ex2)
        {
            return null;
        }
    }

    public static Marker5 createSignatureParams(int hashAlg)
    {
        return new HashEngine(hashAlg);
    }

    /**
     * Selects the verifier from the key type, writes the bytes of expectedMac into it as the
     * signed data, and validates signatureToVerify against them. An unsupported or unparsed key
     * throws IllegalArgumentException, and any failure during verification is rethrown as a
     * RuntimeException, so false is returned only when validate itself reports a mismatch.
     */
    public static boolean verifySignature(
        LayerHolder publicKey,
        int hashAlgId,
        byte[] expectedMac,
        byte[] signatureToVerify)
    {
        EffectListProperties verifierKey= getAlgorithmForKey(publicKey.strokeStyle);

        int cryptoAlgorithmId;
        if (verifierKey instanceof DsaSignatureVerifier)
        {
            cryptoAlgorithmId= 1;
        }
        else if (verifierKey instanceof DhPublicKey)
        {
            cryptoAlgorithmId= 0;
        }
        else if (verifierKey instanceof EcdsaSignatureVerifier)
        {
            cryptoAlgorithmId= 2;
        }
        else
        {
            throw new IllegalArgumentException("Not supported asymmetric key type: " + (verifierKey == null ? null : verifierKey.getClass()));
        }

        // The ids 0, 1 and 2 assigned above are the only values this switch can receive.
        switch (cryptoAlgorithmId)
        {
            case 2:
            {
                try
                {
                    // The module is started and EC support ensured before any EC object is built.
                    ModuleBootstrap.startModule();
                    EcUtil.ensureEcEnabled();
                    EnumNamedObject digestAlgorithmIdentifier=
                        (EnumNamedObject)HashEngine.getAlgorithm(hashAlgId);
                    KeyedProvider ecSpec= EcUtil.ecdsaDomain;
                    EcUtil.EcDomainConfig digestParams=
                        new EcUtil.EcDomainConfig(ecSpec.key, digestAlgorithmIdentifier);
                    EcdsaSignatureVerifier ecKey= (EcdsaSignatureVerifier)verifierKey;
                    StreamDecoder<EcUtil.EcDomainConfig> verifier=
                        EcUtil.EcKeyAgreementFactory.createAgreement(new PrecomputedPoint(ecKey.domainParams, ecKey.publicKeyParams), digestParams);
                    SignatureResult sigOut= verifier.createParser();
                    // All data is written and the stream closed before validate is called.
                    sigOut.write(expectedMac, 0, expectedMac.length);
                    sigOut.flush();
                    sigOut.close();
                    // An empty signature fails on reading its first byte, and that exception
                    // surfaces as the RuntimeException below.
                    byte[] signature2= signatureToVerify;
                    // A DER signature always starts with the SEQUENCE tag 48. Any other first byte
                    // therefore marks raw r||s, which is converted first; a DER signature is passed
                    // through as is.
                    byte[] plainSig= ((signature2[0] != 48) ? rawSignatureToAsn1(signature2) :
                                      signature2);
                    return verifier.validate(plainSig);
                }
                catch (Exception e)
                {
                    throw new RuntimeException("CryptoException: ", e);
                }
            }

            case 1:
            {
                try
                {
                    ModuleBootstrap.startModule();
                    EnumNamedObject digestAlgorithmIdentifier=
                        (EnumNamedObject)HashEngine.getAlgorithm(hashAlgId);
                    DsaKeyFactory.DsaParameters digestParams=
                        new DsaKeyFactory.DsaParameters(digestAlgorithmIdentifier);
                    StreamDecoder<DsaKeyFactory.DsaParameters> verifier=
                        DsaKeyFactory.VerifierFactory.createVerifier(((RenderableMarker)verifierKey), digestParams);
                    SignatureResult sigOut= verifier.createParser();
                    sigOut.write(expectedMac, 0, expectedMac.length);
                    sigOut.flush();
                    sigOut.close();
                    // DSA signatures are always treated as raw r||s and converted with
                    // rawSignatureToDer, with no first-byte test as in the ECDSA branch.
                    return verifier.validate(rawSignatureToDer(signatureToVerify));
                }
                catch (Exception e)
                {
                    throw new RuntimeException("CryptoException: ", e);
                }
            }

            case 0:
            {
                try
                {
                    ChartContext.Signer rsa= new ChartContext.Signer<>();
                    EnumNamedObject digestAlgorithmIdentifier=
                        (EnumNamedObject)HashEngine.getAlgorithm(hashAlgId);
                    ChartContext.SignerFactory digestParams=
                        new ChartContext.SignerFactory(digestAlgorithmIdentifier);
                    StreamDecoder<ChartContext.SignerFactory> verifier=
                        rsa.createVerifier(((DhPublicKey)verifierKey), digestParams);
                    OutputStream sigOut= verifier.createParser();
                    int length= expectedMac.length;
                    // Feed the data straight into the stream's signer after the mode check
                    SigningStream stream= (SigningStream)sigOut;
                    // The stream from createParser must be a SigningStream here; any other type
                    // fails the cast and is rethrown as a RuntimeException.
                    ModeCheck.checkApprovedMode(stream.approvedMode, stream.algorithm);
                    stream.signer.update(expectedMac, 0, length);
                    sigOut.close();
                    // The RSA signature is passed unchanged, with no raw-to-DER conversion.
                    return verifier.validate(signatureToVerify);
                }
                catch (Exception e)
                {
                    throw new RuntimeException("CryptoException: ", e);
                }
            }

            default:
                throw new IllegalStateException("Unexpected CryptoAlgorithm value.");
        }
    }

    /**
     * Maps a name to an id through its index in hashAlgorithmNames: "SHA256" and the xmldsig URI
     * both give 3, "MD5" at index 8 gives 8, and "MD4" at index 7 or an unlisted name throws
     * IllegalStateException.
     */
    public static int getHashAlgorithmId(String name)
    {
        int algId;
        switch (hashAlgorithmNames.indexOf(name))
        {
            case 0:
                algId= 1;
                break;
            case 1:
                algId= 2;
                break;
            case 2:
            case 3:
                algId= 3;
                break;
            case 4:
                algId= 4;
                break;
            case 5:
                algId= 5;
                break;
            case 6:
                algId= 6;
                break;
            case 8:
                algId= 8;
                break;
            case 7:
            case -1:
            default:
                throw new IllegalStateException("Unsupported hash algorithm.");
        }

        return algId;
    }
}
