package font.opentype.layout;

/**
 * The predefined ISOAdobe charset of CFF (charset offset 0): glyphs 0 to 228 have string ids 0 to
 * 228.
 */
public class IsoAdobeCharset
{
	public final int getSid(byte glyphId)
	{
		int index = glyphId & 0xff;
		return index <= 228 ? index : 0;
	}
}
