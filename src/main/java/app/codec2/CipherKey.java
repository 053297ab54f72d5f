package app.codec2;

/**
 * The secret key of a symmetric cipher, as its raw bytes.
 */
public class CipherKey implements KeyParameters {
    public final byte[] key;

    public CipherKey(byte[] key) {
        this.key = key;
    }
}
