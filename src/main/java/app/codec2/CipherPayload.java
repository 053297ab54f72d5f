package app.codec2;

/**
 * Pairs cipher parameters with encoded bytes; neither is copied or checked.
 */
public final class CipherPayload {
    public final CipherParams cipherParams;
    public final byte[] encodedData;

    public CipherPayload(CipherParams cipherParams, byte[] encodedData) {
        this.cipherParams = cipherParams;
        this.encodedData = encodedData;
    }
}
