/*
 * Holds one table's offset, length, checksum and bytes; the constructor ignores its Marker
 * argument.
 */
package app.codec.lzma;

public class FontTableEntry
{

    public FontTableEntry(Marker marker)
    {
    }

    public FontTableEntry()
    {
    }
    
    public long tableOffset;
    public long tableLength;
    public long checksum;
    public byte data[];
}
