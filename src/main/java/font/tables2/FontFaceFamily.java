package font.tables2;

import app.collections2.LookupMap;

/**
 * Содержит начертания семейства шрифтов.
 */
public class FontFaceFamily
{
	public final LookupMap<Integer, FontFace> faces = new LookupMap<Integer, FontFace>();

	/**
	 * The family name is not stored, and faces starts empty.
	 */
	public FontFaceFamily(String familyName)
	{
	}
}
