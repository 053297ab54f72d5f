package app.chart;

import app.crypto.cipher.Rc4Cipher;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

/**
 * The RC4 key of a workbook stream encrypted with a password alone: the password's MD5 (first 5
 * bytes) and the salt, repeated 16 times, give through MD5 a 5-byte base key; each block of
 * blockSize bytes is keyed with MD5 of the base key and the block number. Bytes are transformed
 * by their offset in the stream, so record headers left plain still advance the key stream.
 */
public class WriteTransform {
    public static final String DEFAULT_PASSWORD = "VelvetSweatshop";

    public final Rc4Cipher cipher = new Rc4Cipher();
    public final int blockSize;
    public byte[] salt;
    public byte[] verifier;
    public byte[] verifierHash;
    private byte[] baseKey;
    private long currentBlock = -1;
    private int blockPosition;

    public WriteTransform() {
        this(1024);
    }

    public WriteTransform(int blockSize) {
        this.blockSize = blockSize;
    }

    /** A transform for the default password with a new salt and verifier, as a writer needs. */
    public static WriteTransform createDefault() throws Exception {
        WriteTransform transform = new WriteTransform(1024);
        SecureRandom random = new SecureRandom();
        byte[] salt = new byte[16];
        byte[] verifier = new byte[16];
        random.nextBytes(salt);
        random.nextBytes(verifier);
        transform.deriveBaseKey(DEFAULT_PASSWORD, salt);
        transform.rekey(0);
        byte[] hash = MessageDigest.getInstance("MD5").digest(verifier);
        transform.verifier = new byte[16];
        transform.verifierHash = new byte[16];
        transform.cipher.transformBytes(verifier, 0, 16, transform.verifier, 0);
        transform.cipher.transformBytes(hash, 0, 16, transform.verifierHash, 0);
        transform.currentBlock = -1;
        return transform;
    }

    /**
     * Whether the password opens the stream: the verifier decrypted with the key of block 0 has the
     * decrypted verifier hash as its MD5. The values are kept for writing them out.
     */
    public boolean verify(String password, byte[] salt, byte[] verifier, byte[] verifierHash) throws Exception {
        deriveBaseKey(password, salt);
        this.verifier = verifier;
        this.verifierHash = verifierHash;
        rekey(0);
        byte[] plain = new byte[16];
        byte[] hash = new byte[16];
        cipher.transformBytes(verifier, 0, 16, plain, 0);
        cipher.transformBytes(verifierHash, 0, 16, hash, 0);
        currentBlock = -1;
        return Arrays.equals(MessageDigest.getInstance("MD5").digest(plain), hash);
    }

    public boolean verifyPassword(String password, byte[] salt, byte[] verifier, byte[] verifierHash) throws Exception {
        return verify(password, salt, verifier, verifierHash);
    }

    /** count bytes of data at offset, which stand at streamOffset in the stream, transformed. */
    public byte[] transform(byte[] data, int offset, int count, long streamOffset) throws Exception {
        byte[] result = new byte[count];
        int done = 0;
        while (done < count) {
            long position = streamOffset + done;
            long block = position / blockSize;
            int inBlock = (int) (position % blockSize);
            if (block != currentBlock || inBlock < blockPosition) {
                rekey(block);
            }
            if (inBlock > blockPosition) {
                byte[] skip = new byte[inBlock - blockPosition];
                cipher.transformBytes(skip, 0, skip.length, skip, 0);
            }
            int length = Math.min(count - done, blockSize - inBlock);
            cipher.transformBytes(data, offset + done, length, result, done);
            blockPosition = inBlock + length;
            done += length;
        }
        return result;
    }

    private void deriveBaseKey(String password, byte[] salt) throws Exception {
        this.salt = salt;
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        byte[] passwordHash = md5.digest(password.getBytes("UTF-16LE"));
        for (int i = 0; i < 16; i++) {
            md5.update(passwordHash, 0, 5);
            md5.update(salt, 0, 16);
        }
        baseKey = Arrays.copyOf(md5.digest(), 5);
    }

    private void rekey(long block) throws Exception {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        md5.update(baseKey);
        md5.update(new byte[] {(byte) block, (byte) (block >> 8), (byte) (block >> 16), (byte) (block >> 24)});
        cipher.setKey(md5.digest());
        currentBlock = block;
        blockPosition = 0;
    }
}
