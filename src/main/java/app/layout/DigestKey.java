package app.layout;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * The 16-byte MD5 digest of some data, used as a key: equal data gives equal keys. The hash (also
 * named key) is the first four digest bytes read big-endian.
 */
public final class DigestKey {
    /** The all-zero digest. */
    public static final DigestKey EMPTY = ofDigest(new byte[16]);

    public byte[] bytes;
    public int hash;
    public int key;

    private DigestKey() {
    }

    public DigestKey(byte[] data) {
        try {
            setBytes(MessageDigest.getInstance("MD5").digest(data));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A key over 16 digest bytes already computed, as read back from a file. */
    public static DigestKey ofDigest(byte[] digest) {
        DigestKey result = new DigestKey();
        result.setBytes(digest.clone());
        return result;
    }

    private void setBytes(byte[] digest) {
        this.bytes = digest;
        this.hash = this.key = (digest[0] & 0xFF) << 24 | (digest[1] & 0xFF) << 16 | (digest[2] & 0xFF) << 8 | digest[3] & 0xFF;
    }

    public byte[] digest() {
        return this.bytes.clone();
    }

    public byte[] toByteArray() {
        return digest();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof DigestKey && Arrays.equals(((DigestKey) obj).bytes, this.bytes);
    }

    @Override
    public int hashCode() {
        return this.hash;
    }
}
