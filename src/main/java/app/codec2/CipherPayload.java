/*
 * Pairs a CheckContext with encoded bytes; both references are fixed at construction.
 */
package app.codec2;

public final class CipherPayload {
    public final CheckContext cipherParams;
    public final byte[] encodedData;

    public CipherPayload(CheckContext cipherParams, byte[] encodedData) {
        this.cipherParams = cipherParams;
        this.encodedData = encodedData;
    }
}
