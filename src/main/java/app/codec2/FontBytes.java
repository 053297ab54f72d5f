/*
 * Holds a font's raw byte data alongside a major and a minor byte value.
 */
package app.codec2;

public final class FontBytes {
    public byte major;
    public byte minor;
    public byte[] data;
}
