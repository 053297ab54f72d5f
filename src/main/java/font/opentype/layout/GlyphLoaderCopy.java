package font.opentype.layout;

import app.io2.MemoryStream;

/**
 * The glyf table of a FontCopy. It shares the records of the table it copies and writes only the
 * glyphs the copy has marked, in the order the copy's loca offsets (LazyAdvanceTable) expect.
 */
public class GlyphLoaderCopy extends GlyphLoader
{
	public GlyphLoader source;
	public FontCopy parent;

	public GlyphLoaderCopy(GlyphLoader source)
	{
		super(source.streamSource, 0L, 0L, 0L);
		this.source = source;
		this.useEmptyStream = true;
		this.outlines = source.outlines;
		this.glyphIndexByName = source.glyphIndexByName;
	}

	@Override
	public void readBody(FontDataReader reader)
	{
		this.source.ensureLoaded();
	}

	@Override
	public void readTable(byte[][] data, long[] lengths, long[] checksums)
	{
		this.ensureLoaded();
		MemoryStream stream = new MemoryStream(0);
		FontDataWriter writer = new FontDataWriter(stream, true);
		try
		{
			for (int i = 0; i < this.outlines.size; i++)
				if (this.parent.nameWriter.isMarked(i))
					writer.writeBytes(this.outlines.getAt(i));
			this.writeChecksummed(writer, stream, data, lengths, checksums);
		}
		finally
		{
			writer.dispose();
		}
	}
}
