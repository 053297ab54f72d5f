/*
 * Maps a character index to an unsigned byte through a 256-entry table that read fills from the
 * font data.
 */
package font.opentype.layout;

public class ByteMapTable extends LookupBase
{
    @Override
    public int lookup(int charIndex)
    {
        // Indexes outside 0..255 give 0, and the mask makes a stored (byte)0xC8 come back as 200.
        return (charIndex < 0 || charIndex > 255 ? (byte)0 : this.map[charIndex]) & 0xff;
    }

    @Override
    public void read(FontDataReader reader)
    {
        reader.readUInt16();
        reader.readUInt16();
        this.map = new byte[256];
        for (int i = 0; i < this.map.length; i++)
        {
            this.map[i] = reader.readByte();
        }
    }

    public byte[] map;

    public ByteMapTable(int minValue, int maxValue, CharMapTable tableSource)
    {
        super(minValue, maxValue, tableSource);
    }
}
