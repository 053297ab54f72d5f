/*
 * Plain holder pairing a name with a byte array.
 */
package font.opentype.layout;

public class NamedBytes
{
    public String name;
    public byte[] data;
}
