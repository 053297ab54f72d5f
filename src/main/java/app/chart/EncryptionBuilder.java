package app.chart;

import app.io2.MemoryStream;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Password encryption of a saved package in the ECMA-376 Standard Encryption form: AES with the
 * given key size (128, 192 or 256 bits) in ECB mode, the key derived from the password with SHA-1
 * over a random salt in 50000 rounds. getInfoStream gives the EncryptionInfo stream and
 * encryptStream the EncryptedPackage stream of the compound file.
 */
public class EncryptionBuilder {
    public static final int SPIN_COUNT = 50000;
    public static final String PROVIDER = "Microsoft Enhanced RSA and AES Cryptographic Provider";

    public String password;
    public int keySize;
    public byte[] salt;
    public byte[] key;

    public EncryptionBuilder(String password, int keySize) throws Exception {
        this.password = password;
        this.keySize = keySize == 192 || keySize == 256 ? keySize : 128;
        this.salt = new byte[16];
        new SecureRandom().nextBytes(this.salt);
        this.key = deriveKey(password, this.salt, this.keySize / 8);
    }

    /** SHA-1 of salt and password, 50000 rounds with the round number, block 0, then the 0x36/0x5C expansion. */
    public static byte[] deriveKey(String password, byte[] salt, int keyLength) throws Exception {
        MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
        sha1.update(salt);
        byte[] hash = sha1.digest(password.getBytes(StandardCharsets.UTF_16LE));
        byte[] iterator = new byte[4];
        for (int i = 0; i < SPIN_COUNT; i++) {
            ByteBuffer.wrap(iterator).order(ByteOrder.LITTLE_ENDIAN).putInt(i);
            sha1.update(iterator);
            hash = sha1.digest(hash);
        }
        sha1.update(hash);
        hash = sha1.digest(new byte[4]);
        byte[] x1 = expand(sha1, hash, (byte) 0x36);
        byte[] x2 = expand(sha1, hash, (byte) 0x5C);
        byte[] x3 = new byte[x1.length + x2.length];
        System.arraycopy(x1, 0, x3, 0, x1.length);
        System.arraycopy(x2, 0, x3, x1.length, x2.length);
        byte[] result = new byte[keyLength];
        System.arraycopy(x3, 0, result, 0, keyLength);
        return result;
    }

    private static byte[] expand(MessageDigest sha1, byte[] hash, byte fill) {
        byte[] buffer = new byte[64];
        java.util.Arrays.fill(buffer, fill);
        for (int i = 0; i < hash.length; i++) {
            buffer[i] ^= hash[i];
        }
        return sha1.digest(buffer);
    }

    private byte[] aes(byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(this.key, "AES"));
        return cipher.doFinal(data);
    }

    /** The EncryptionInfo stream: version 3.2, the header, and the password verifier. */
    public MemoryStream getInfoStream() throws Exception {
        byte[] provider = (PROVIDER + "\0").getBytes(StandardCharsets.UTF_16LE);
        int headerSize = 32 + provider.length;
        ByteBuffer out = ByteBuffer.allocate(8 + 4 + headerSize + 4 + 16 + 16 + 4 + 32).order(ByteOrder.LITTLE_ENDIAN);
        out.putShort((short) 3);
        out.putShort((short) 2);
        out.putInt(0x24);
        out.putInt(headerSize);
        out.putInt(0x24);
        out.putInt(0);
        out.putInt(this.keySize == 128 ? 0x660E : this.keySize == 192 ? 0x660F : 0x6610);
        out.putInt(0x8004);
        out.putInt(this.keySize);
        out.putInt(0x18);
        out.putInt(0);
        out.putInt(0);
        out.put(provider);
        byte[] verifier = new byte[16];
        new SecureRandom().nextBytes(verifier);
        byte[] verifierHash = new byte[32];
        byte[] hash = MessageDigest.getInstance("SHA-1").digest(verifier);
        System.arraycopy(hash, 0, verifierHash, 0, hash.length);
        out.putInt(16);
        out.put(this.salt);
        out.put(aes(verifier));
        out.putInt(20);
        out.put(aes(verifierHash));
        return new MemoryStream(out.array());
    }

    /** The EncryptedPackage stream: the package size as 8 bytes, then the package encrypted in 16-byte blocks. */
    public MemoryStream encryptStream(MemoryStream input) throws Exception {
        byte[] data = input.toByteArray();
        int padded = (data.length + 15) / 16 * 16;
        byte[] plain = new byte[padded];
        System.arraycopy(data, 0, plain, 0, data.length);
        byte[] encrypted = aes(plain);
        ByteBuffer out = ByteBuffer.allocate(8 + encrypted.length).order(ByteOrder.LITTLE_ENDIAN);
        out.putLong(data.length);
        out.put(encrypted);
        return new MemoryStream(out.array());
    }
}
