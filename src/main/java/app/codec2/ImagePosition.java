/*
 * Writes strings as hex strings under /Identity-H encoding, mapping each character code through
 * cmap.
 */
package app.codec2;

public final class ImagePosition extends NumberFormat2
{
	public ReferenceTable cmap;

	public ImagePosition(ReferenceTable font)
	{
		cmap = font;
	}

	@Override
	public final void writeStringEnd(PdfWriter doc) throws Exception
	{
		doc.write(">");
	}

	@Override
	public final void writeStringStart(PdfWriter doc) throws Exception
	{
		doc.write("<");
	}

	@Override
	public final void writeEncodingEntry(PdfWriter doc) throws Exception
	{
		doc.writeEntry("/Encoding", "/Identity-H");
	}

	@Override
	public final void writeChar(int code, int wcode, PdfWriter doc) throws Exception
	{
		// Only the low 16 bits of the mapped value are written, high byte first, so 0x0102 gives
		// the hex digits of 0x01 and then 0x02.
		int mapped = cmap.lookup(code);
		doc.write(new String(StringUtil.toHexChars((byte)(mapped >> 8))));
		doc.write(new String(StringUtil.toHexChars((byte)mapped)));
	}
}
