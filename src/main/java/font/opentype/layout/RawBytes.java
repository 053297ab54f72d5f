/*
 * Holds a single byte array, null until assigned.
 */
package font.opentype.layout;

public class RawBytes
{
    public byte[] bytes;
}
