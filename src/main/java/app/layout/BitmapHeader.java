package app.layout;

public final class BitmapHeader
{
	public BitmapHeader()
	{
	}

	public BitmapHeader(app.codec2.BinaryReader2 reader) throws Exception
	{
        int tmpWidth = reader.readShort();
        // Masking reads both shorts as unsigned, so a raw -1 gives 65535.
        width = tmpWidth & 0xFFFF;
        int grf = reader.readShort();
        int tmpCol = grf & 0xFFFF;
        // Low 13 bits hold the column index, bit 14 the hidden flag.
        columnIndex = tmpCol & 8191;
        hidden = (tmpCol & 16384) != 0;
    }

	public int width;
	public int columnIndex;
	public boolean hidden;
}
