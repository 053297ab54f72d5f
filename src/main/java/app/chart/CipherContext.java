package app.chart;

import app.crypto.cipher.Rc4Cipher;
import java.security.MessageDigest;

/**
 * The RC4 key of a workbook stream encrypted through a cryptographic provider: the base hash is
 * SHA-1 of the salt and the UTF-16LE password, and each 1024-byte block is keyed with the first
 * spinCount / 8 bytes of SHA-1 of the base hash and the block number (a 40-bit key is padded to
 * 16 bytes with zeros). keySize holds the provider type, passwordText the provider name.
 */
public class CipherContext {
    public Rc4Cipher cipher = new Rc4Cipher();
    public byte[] salt;
    public byte[] verifierBuf;
    public byte[] hashBuf;
    public String passwordText;
    public int keySize;
    public int spinCount;
    /** Where the last decrypted chunk of the main stream, and of the other streams, ended. */
    public long offset;
    public long secondaryOffset;
    private final String password;

    public CipherContext(String password, byte[] salt, String provider, long providerType, long keyBits) {
        this.password = password;
        this.salt = salt;
        this.passwordText = provider;
        this.keySize = (int) providerType;
        this.spinCount = keyBits == 0 ? 40 : (int) keyBits;
    }

    /** SHA-1 of data. */
    public byte[] computeHash(byte[] data) throws Exception {
        return MessageDigest.getInstance("SHA-1").digest(data);
    }

    /** Keys the cipher for the 1024-byte block with the given number. */
    public void deriveKey(long block) throws Exception {
        MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
        sha1.update(salt);
        sha1.update(password.getBytes("UTF-16LE"));
        byte[] base = sha1.digest();
        sha1.update(base);
        sha1.update(new byte[] {(byte) block, (byte) (block >> 8), (byte) (block >> 16), (byte) (block >> 24)});
        byte[] hash = sha1.digest();
        byte[] key = new byte[Math.max(16, spinCount / 8)];
        System.arraycopy(hash, 0, key, 0, Math.min(spinCount / 8, hash.length));
        cipher.setKey(spinCount == 40 ? key : java.util.Arrays.copyOf(key, spinCount / 8));
    }

    public void startBlock(long block) throws Exception {
        deriveKey(block);
    }

    /** Decrypts data in place with a fresh key for block. */
    public void decrypt(byte[] data, long block) throws Exception {
        deriveKey(block);
        cipher.transformBytes(data, 0, data.length, data, 0);
    }

    /** Whether the password opens the stream: the decrypted verifier's SHA-1 equals the decrypted verifier hash. */
    public boolean verify(byte[] verifier, byte[] verifierHash) throws Exception {
        deriveKey(0);
        byte[] plain = new byte[verifier.length];
        cipher.transformBytes(verifier, 0, verifier.length, plain, 0);
        byte[] hash = new byte[verifierHash.length];
        cipher.transformBytes(verifierHash, 0, verifierHash.length, hash, 0);
        byte[] expected = computeHash(plain);
        return MessageDigest.isEqual(expected, java.util.Arrays.copyOf(hash, expected.length));
    }
}
