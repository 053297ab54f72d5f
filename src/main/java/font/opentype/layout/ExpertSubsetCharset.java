package font.opentype.layout;

/**
 * The predefined ExpertSubset charset of CFF (charset offset 2): the string id of each glyph.
 */
public class ExpertSubsetCharset
{
	public static final int[] SIDS = {
		0, 1, 231, 232, 235, 236, 237, 238, 13, 14, 15, 99, 239, 240, 241, 242,
		243, 244, 245, 246, 247, 248, 27, 28, 249, 250, 251, 253, 254, 255, 256, 257,
		258, 259, 260, 261, 262, 263, 264, 265, 266, 109, 110, 267, 268, 269, 270, 272,
		300, 301, 302, 305, 314, 315, 158, 155, 163, 320, 321, 322, 323, 324, 325, 326,
		150, 164, 169, 327, 328, 329, 330, 331, 332, 333, 334, 335, 336, 337, 338, 339,
		340, 341, 342, 343, 344, 345, 346
	};

	/**
	 * The string id of the glyph (read unsigned); 0 (.notdef) past the end of the table.
	 */
	public final int getSid(byte glyphId)
	{
		int index = glyphId & 0xff;
		return index < SIDS.length ? SIDS[index] : 0;
	}
}
