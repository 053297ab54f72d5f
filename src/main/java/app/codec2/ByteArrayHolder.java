/*
 * Mutable box around one byte array. The field starts out null and is read and replaced directly.
 */
package app.codec2;

public final class ByteArrayHolder {
    public byte[] data;
}
