/*
 * Holds the encryption parameters of a password-protected document and derives its key from a
 * password. The constructor accepts only AES-CBC or Blowfish cipher identifiers and only PBKDF2
 * key derivation, and stores the matching JCE transform. deriveKey hashes the password with SHA-1
 * or SHA-256, as hashUri selects. It then runs a PBKDF2 loop with HMAC-SHA1, keyed by that hash,
 * over keySalt for spinCount rounds. Both JCE lookups use the FIPS provider name whenever one is
 * set.
 */
package app.chart;

import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;


import app.crypto.FipsProviderSetup;

public class EncryptionInfo {
    public int blockSize;
    public String hashUri;

    public String keyName;
    public String keyAlgorithm;
    public int keyBits;
    public int spinCount;
    public byte[] verifierSalt;
    public byte[] keySalt;
    public String cipherUri;
    public byte[] encryptedVerifier;
    public String cipherTransform;

    /**
     * Maps the two recognised hash identifiers to digest names; any other value, null included,
     * yields null.
     */
    public static String mapHashAlgorithm(String val) {
        if ("urn:oasis:names:tc:opendocument:xmlns:manifest:1.0#sha256-1k".equals(val)) {
            return "SHA256";
        } else if ("SHA1/1K".equals(val)) {
            return "SHA1";
        } else {
            return null;
        }
    }

    public EncryptionInfo(String keyName, byte[] aSaltValue,
            String cipherAlgorithm, byte[] encryptedVerifier,
            String hashAlgorithm, int keySize, int spinCount, byte[] keySalt, String hashUri, int blockSize) {
        this.keyName = keyName;
        verifierSalt = aSaltValue;

        // All three AES key sizes share one unpadded CBC transform; the key length is set
        // separately from keySize.
        if ("http://www.w3.org/2001/04/xmlenc#aes256-cbc".equals(cipherAlgorithm)
                || "http://www.w3.org/2001/04/xmlenc#aes192-cbc".equals(cipherAlgorithm)
                || "http://www.w3.org/2001/04/xmlenc#aes128-cbc".equals(cipherAlgorithm)) {
            cipherTransform = "AES/CBC/NoPadding";
        } else if ("Blowfish CFB".equals(cipherAlgorithm)
                || "urn:oasis:names:tc:opendocument:xmlns:manifest:1.0#blowfish".equals(cipherAlgorithm)) {
            cipherTransform = "Blowfish/CFB/NoPadding";
        } else {
            throw new UnsupportedOperationException("Not supported algorithm name: " + cipherAlgorithm);
        }

        this.cipherUri = cipherAlgorithm;

        this.encryptedVerifier = encryptedVerifier;

        // Any key derivation other than PBKDF2 is rejected; deriveKey always uses HmacSHA1 as the
        // PRF, whatever hashUri says.
        if (!"PBKDF2".equals(hashAlgorithm)) {
            throw new UnsupportedOperationException("Only supports key generation algorithm: PBKDF2(PBKDF2WithHmacSHA1)");
        }

        this.keyAlgorithm = hashAlgorithm;
        this.keyBits = keySize;
        this.spinCount = spinCount;
        this.keySalt = keySalt;
        this.hashUri = hashUri;
        this.blockSize = blockSize;
    }

    public final byte[] deriveKey(String password) throws Exception {
        String digestName = null;
        // Only the SHA-256 URI selects SHA-256; any other hashUri, null included, falls back to
        // SHA-1 for hashing the password.
        if ("http://www.w3.org/2000/09/xmldsig#sha256".equals(hashUri)) {
            digestName = "SHA256";
        } else {
            digestName = "SHA1"; //default SHA1
        }
        if ("SHA512".equals(digestName) || "SHA-512".equals(digestName)) {
            digestName = "SHA-512";
        } else if ("SHA256".equals(digestName) || "SHA-256".equals(digestName)) {
            digestName = "SHA-256";
        } else if ("SHA1".equals(digestName) || "SHA-1".equals(digestName)) {
            digestName = "SHA-1";
        } else if ("MD5".equals(digestName)) {
            digestName = "MD5";
        } else {
            throw new UnsupportedOperationException("Please add the implement of the hash algrothm: " + digestName);
        }

        MessageDigest digest;
        // A null providerName means the default JCE lookup; otherwise the named provider must be
        // registered, or getInstance throws.
        if (FipsProviderSetup.providerName == null) {
            digest = MessageDigest.getInstance(digestName);
        } else {
            digest = MessageDigest.getInstance(digestName, FipsProviderSetup.providerName);
        }

        TextCodec codec = TextCodec.getInstance();
        // The password bytes come from the TextCodec's charset, so the derived key depends on that
        // encoding.
        byte[] passwordBytes = codec.toByteArray(codec.getCharset().encode(password));
        digest.update(passwordBytes);
        byte[] hash = digest.digest();

        byte[] salt = this.keySalt;
        int iterations = this.spinCount;
        int bitSize = this.keyBits;

        // The HMAC is keyed with the password digest; the salt is the message.
        SecretKeySpec key = new SecretKeySpec(hash, "HmacSHA1");

        Mac mac;
        if (FipsProviderSetup.providerName == null) {
            mac = Mac.getInstance("HmacSHA1");
        } else {
            mac = Mac.getInstance("HmacSHA1", FipsProviderSetup.providerName);
        }
        mac.init(key);

        // HmacSHA1 yields 20 bytes, so hLen is 20.
        int hLen = mac.getMacLength(); //Get the MAC length.

        // keyBits is used as a byte count here: l is the number of 20-byte blocks, rounded up. For
        // keyBits 32, l = 2 and r = 32 - 20 = 12.
        int l = (bitSize % hLen > 0)
                      ? (bitSize / hLen + 1)
                      : (bitSize / hLen);

        int r = bitSize - (l - 1) * hLen;

        // Holds l whole blocks before any truncation, for example 40 bytes for keyBits 32.
        byte[] finalParaHashRet = new byte[l * hLen];

        int c = iterations; //Dictates the number of time to repeat the PRF.
        for (int i = 1; i <= l; i++) {
            int iterationCount = i;
            int hmacLength = mac.getMacLength();
            // A fresh zeroed block for each index makes the XOR accumulation start from zero; with
            // spinCount 0 the block stays all zeros.
            byte[] mi = new byte[hmacLength];

            // The first HMAC input is the salt followed by the block index as a 4-byte big-endian
            // integer; index 1 appends 00 00 00 01.
            byte[] tmp = new byte[salt.length + 4];
            System.arraycopy(salt, 0, tmp, 0, salt.length);
            tmp[tmp.length - 4] = (byte) (iterationCount / (256 * 256 * 256));
            tmp[tmp.length - 3] = (byte) (iterationCount / (256 * 256));
            tmp[tmp.length - 2] = (byte) (iterationCount / 256);
            tmp[tmp.length - 1] = (byte) (iterationCount);

            // Each round feeds the previous HMAC output back in and XORs it into mi, so mi ends as
            // the XOR of spinCount chained HMAC results.
            for (int j = 0; j < c; j++) {
                tmp = mac.doFinal(tmp);
                for (int t = 0; t < mi.length; t++) {
                    mi[t] ^= tmp[t];
                }
            }
            System.arraycopy(mi, 0, finalParaHashRet, hLen * (i - 1), mi.length);
        }

        // Truncation happens only when keyBits is not a multiple of 20: keyBits 32 keeps the first
        // 32 of 40 bytes, while keyBits 40 returns all 40.
        if (r < hLen) {
            byte[] finalParaHashRet_r = new byte[bitSize];
            System.arraycopy(finalParaHashRet, 0, finalParaHashRet_r, 0, bitSize);
            finalParaHashRet = finalParaHashRet_r;
        }

        return finalParaHashRet; //the encoding of the derived key
    }
}
