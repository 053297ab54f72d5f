/*
 * Loads an X.509 certificate and checks signatures against its public key. The algorithm name is
 * built from a hash code (1 SHA1, 2 SHA256, 3 MD5, any other code SHA1) and the key's kind. When
 * FipsProviderSetup names a provider, digest and verify both request that provider; otherwise the
 * platform defaults are used. verify first rewrites raw DSA and ECDSA signatures into the DER form
 * that Java's Signature class expects. digest hashes bytes on its own and does not use the
 * certificate.
 */
package app.chart;

import app.codec2.ByteBuffer2;
import app.crypto.FipsProviderSetup;
import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.DSAPublicKey;
import java.security.interfaces.ECPublicKey;

public class CertificateVerifier {
    public X509Certificate certificate;
    public PrivateKey privateKey = null;

    /**
     * Returns null instead of throwing on any failure, including an unsupported name or an unknown
     * provider.
     */
    public static byte[] digest(byte[] content, int type) {
        try {
            String algorithm = CertificateVerifier.algorithmName(type);
            // SHA-512 is kept only for the two SHA512 spellings; every other accepted name is
            // mapped to its standard MessageDigest name.
            String providerName = "SHA-512";
            if (!"SHA512".equals(algorithm) && !"SHA-512".equals(algorithm)) {
                if ("SHA256".equals(algorithm) ||
                    "SHA-256".equals(algorithm)) {
                    providerName = "SHA-256";
                } else if ("SHA1".equals(algorithm) ||
                           "SHA-1".equals(algorithm)) {
                    providerName = "SHA-1";
                } else if ("MD5".equals(algorithm)) {
                    providerName = "MD5";
                } else {
                    throw new UnsupportedOperationException("Please add the implement of the hash algrothm: " + algorithm);
                }
            }
            if (FipsProviderSetup.providerName == null) {
                MessageDigest digest = MessageDigest.getInstance(providerName);
                digest.update(content);
                return digest.digest();
            }
            MessageDigest digest = MessageDigest.getInstance(
                providerName, FipsProviderSetup.providerName);
            digest.update(content);
            return digest.digest();
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * For RSA keys signature is passed through unchanged. For DSA and EC keys it is read as r
     * followed by s, two halves of equal length.
     */
    public boolean verify(byte[] content, byte[] signature, int type) throws Exception {
        byte[] bytes = signature;
        PublicKey key = certificate.getPublicKey();
        String algorithm = signatureAlgorithm(type);
        Signature sig;
        if (FipsProviderSetup.providerName == null) {
            sig = Signature.getInstance(algorithm);
        } else {
            sig = Signature.getInstance(algorithm, FipsProviderSetup.providerName);
        }
        sig.initVerify(key);
        sig.update(content);
        if (key instanceof DSAPublicKey || key instanceof ECPublicKey) {
            // Re-encode the raw r||s signature as a DER sequence of two integers
            int i;
            // Leading zero bytes of each half are skipped, because DER integers use their shortest
            // form. For example, a 64-byte P-256 signature has two 32-byte halves.
            int len = bytes.length / 2;
            for (i = 0; i < len && bytes[i] == 0; ++i) {}
            int pos = len;
            while (pos < bytes.length && bytes[pos] == 0) {
                ++pos;
            }
            int rLen = len - i;
            int sLen = bytes.length - pos;
            // The 4 covers the two INTEGER tags and their one-byte lengths. A half whose first
            // byte has its top bit set gets an extra 0x00 so that it reads as positive. Two
            // 32-byte halves that both start at 0x80 or above give 32+32+4+2 = 70.
            int seqLen = rLen + sLen + 4;
            boolean addPad = (bytes[i] & 255 & 128) != 0;
            if (addPad) {
                ++seqLen;
            }
            boolean addPad2 = (bytes[pos] & 255 & 128) != 0;
            if (addPad2) {
                ++seqLen;
            }
            ByteBuffer2 buf = new ByteBuffer2(0);
            // 0x30 is the DER SEQUENCE tag.
            buf.writeByte((byte)48);
            // Lengths of 128 and above use the long form: 0x80 plus the count of length bytes,
            // followed by those bytes.
            if (seqLen >= 128) {
                byte[] lenBytes = new byte[]{
                    (byte)(seqLen >> 24 & 255),
                    (byte)(seqLen >> 16 & 255),
                    (byte)(seqLen >> 8 & 255),
                    (byte)(seqLen & 255)};
                boolean started = false;
                for (int j = 0; j < 4; ++j) {
                    if (lenBytes[j] == 0) continue;
                    if (!started) {
                        buf.writeByte((byte)(4 - j + 128));
                        started = true;
                    }
                    buf.writeByte(lenBytes[j]);
                }
            } else {
                buf.writeByte((byte)seqLen);
            }
            // 0x02 is the DER INTEGER tag; r is written here and s after it.
            buf.writeByte((byte)2);
            buf.writeByte((byte)(addPad ? rLen + 1 : rLen));
            if (addPad) {
                buf.writeByte((byte)0);
            }
            while (i < len) {
                buf.writeByte(bytes[i]);
                ++i;
            }
            buf.writeByte((byte)2);
            buf.writeByte((byte)(addPad2 ? sLen + 1 : sLen));
            if (addPad2) {
                buf.writeByte((byte)0);
            }
            while (pos < bytes.length) {
                buf.writeByte(bytes[pos]);
                ++pos;
            }
            bytes = buf.toByteArray();
            buf.close();
        }
        return sig.verify(bytes);
    }

    /**
     * 1 for DSA, 3 for EC, and 2 for any other key, which signatureAlgorithm names RSA.
     */
    public int keyType() {
        PublicKey key = certificate.getPublicKey();
        if (key instanceof DSAPublicKey) {
            return 1;
        }
        if (key instanceof ECPublicKey) {
            return 3;
        }
        return 2;
    }

    /**
     * CertificateFactory parses one certificate from the bytes; a parse failure propagates as an
     * exception.
     */
    public CertificateVerifier(byte[] data) throws Exception {
        CertificateFactory factory = CertificateFactory.getInstance("X.509");
        this.certificate = (X509Certificate) factory.generateCertificate(
            new ByteArrayInputStream(data));
    }

    public static String algorithmName(int type) {
        String name = "SHA1";
        if (type != 1) {
            if (type != 2) {
                if (type == 3) {
                    name = "MD5";
                }
            } else {
                name = "SHA256";
            }
        }
        return name;
    }

    /**
     * Example: hash code 2 with an EC key gives SHA256withECDSA, and code 3 with an RSA key gives
     * MD5withRSA.
     */
    public final String signatureAlgorithm(int hashType) {
        StringBuilder sb = new StringBuilder();
        sb.append(CertificateVerifier.algorithmName(hashType));
        sb.append("with");
        int keyType = keyType();
        sb.append(keyType != 1
            ? (keyType != 3 ? "RSA" : "ECDSA") : "DSA");
        return sb.toString();
    }
}
