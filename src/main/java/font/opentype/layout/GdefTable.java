package font.opentype.layout;

/**
 * The GDEF table. Its presence turns on OpenType shaping in TrueTypeFont.glyphsFor; its bytes are
 * copied as they are when the font is written. The glyph class and mark attachment class
 * definitions are read for the lookup flags that skip glyphs.
 */
public class GdefTable extends LazyFontTable2
{
	public ClassDefTable2 glyphClassDef;
	public ClassDefTable2 markAttachClassDef;

	public GdefTable(GlyphContext source, long checksum, long offset, long length)
	{
		super(source, checksum, offset, length);
	}

	@Override
	public void readHeader(FontDataReader reader)
	{
		long start = this.offset & 0xffffffffL;
		reader.seek(start);
		reader.readFixed(); // version
		int glyphClassDefOffset = reader.readUInt16() & 0xffff;
		reader.readUInt16(); // attachment point list
		reader.readUInt16(); // ligature caret list
		int markAttachClassDefOffset = reader.readUInt16() & 0xffff;
		// zero offsets mean the definition is absent
		if (glyphClassDefOffset != 0)
			glyphClassDef = Table2.load(new ClassDefTable2(start + glyphClassDefOffset, 0), reader);
		if (markAttachClassDefOffset != 0)
			markAttachClassDef = Table2.load(new ClassDefTable2(start + markAttachClassDefOffset, 0), reader);
	}
}
