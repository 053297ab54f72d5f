package font.opentype.layout;

/**
 * The FDSelect of a CID-keyed CFF font: which Font DICT each glyph uses. Format 0 holds one byte
 * per glyph; format 3 holds ranges (first glyph, 2 bytes, and Font DICT, 1 byte) and a closing
 * 2-byte sentinel glyph.
 */
public class FontDictSelect
{
	public byte format;
	public byte[] values = new byte[0];

	public final int lookup(int glyphId)
	{
		if (format == 0)
		{
			return glyphId < values.length ? values[glyphId] & 0xff : 0;
		}

		if (format == 3)
		{
			for (int i = 0; i + 5 <= values.length; i += 3)
			{
				int next = ((values[i + 3] & 0xff) << 8) | (values[i + 4] & 0xff);
				if (glyphId < next)
				{
					return values[i + 2] & 0xff;
				}
			}
		}

		return 0;
	}
}
