/*
 * Maps character codes to glyph names using a built-in glyph name table and a default character
 * mapper, both obtained lazily. getGlyph asks the mapper how many candidate names a character has,
 * formats each in turn and returns the first one found in the name index at a nonzero slot,
 * falling back to NOTDEF. getGlyphByName instead looks the code up directly in the glyph name
 * table.
 */
package font.opentype.layout;

public class CharMapper implements GlyphSource
{
	public CharMapper(OpenTypeFont source)
	{
		this.cacheLock = new Object();
		this.mapLock = new Object();
		this.names = new GlyphNameTable();
	}

	public volatile NameIndex nameTable;
	public GlyphNameMapper charMap;
	public Object cacheLock;
	public Object mapLock;
	public GlyphNameTable names;

	/**
	 * Double-checked lazy build: the volatile field lets the unlocked read see a fully built
	 * index, and the second check under mapLock stops two threads from building it twice.
	 */
	public final NameIndex getNameTable()
	{
		if (nameTable != null)
			return nameTable;

		synchronized (mapLock)
		{
			if (nameTable != null)
				return nameTable;

			NameIndex table = new NameIndex();

			// Only codes 0 to 255 are indexed; a name shared by several codes keeps its lowest
			// code because later duplicates are skipped.
			for (int i = 0; i < 256; i++)
			{
				if (names.glyphName(i) == null)
					continue;

				if (table.contains(names.glyphName(i)))
					continue;

				table.names.setItem(names.glyphName(i), i);
			}

			nameTable = table;
			return nameTable;
		}
	}

	public final GlyphNameMapper getCharMap()
	{
		if (charMap != null)
			return charMap;

		synchronized (cacheLock)
		{
			if (charMap != null)
				return charMap;

			charMap = DefaultMappers.instance;

			return charMap;
		}
	}

	@Override
	public final IdentityKey getGlyph(int charCode)
	{
		GlyphNameMapper map = this.getCharMap();

		// Only the low 16 bits of the code are used.
		char ch = (char)(charCode & 0xffff);
		int codeCount = map.codeOf(ch);

		for (int i = 0; i < codeCount; i++)
		{
			String name = this.getCharMap().formatChar(ch, i);
			// A name mapped to index 0 is not accepted, so the loop moves on to the next
			// candidate.
			if (this.getNameTable().contains(name) && this.getNameTable().indexOf(name) != 0)
				return new GlyphName(name);
		}

		return GlyphName.NOTDEF;
	}

	@Override
	public final IdentityKey getGlyphByName(int charCode)
	{
		String name = this.names.glyphName((char)(charCode & 0xffff));

		return new GlyphName(name);
	}
};
