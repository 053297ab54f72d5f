/*
 * Holds a font's name, family and style characters plus raw data.
 */
package app.codec2;

public final class FontTable {
    public char[] name = null;

    public char[] family = null;

    public char[] style = null;

    public byte[] data = null;
}
