package font.opentype.layout;

/**
 * The GDEF table. Its presence turns on OpenType shaping in TrueTypeFont.glyphsFor; its bytes are
 * copied as they are when the font is written.
 */
public class GdefTable extends LazyFontTable2
{
	public GdefTable(GlyphContext source, long checksum, long offset, long length)
	{
		super(source, checksum, offset, length);
	}
}
