/*
 * Contract for writing and reading whole blocks through caller-supplied byte arrays.
 */
package app.codec2;

public interface BlockChannel {
    void writeBlock(byte[] bArr);

    void readBlock(byte[] bArr);
}
