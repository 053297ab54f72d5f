package gdi.constants2;

import app.text.EnumBase;

public final class MappingMode extends EnumBase {
	static {
		// Codes run 1 to 8 in the order of the unit comments below.
		register(new PlainEnumInfo(MappingMode.class, Long.class) {{
			nameValues.put("MM_TEXT", 1L);           /*each logical unit = 1 device pixel, pos. x >> , pos. y v */
			names = null;
			// Worked from the unit sizes: one inch is 254 units here, 2540 in MM_HIMETRIC, 100 in
			// MM_LOENGLISH and 1000 in MM_HIENGLISH.
			nameValues.put("MM_LOMETRIC", 2L);       /*each logical unit = 0.1 mm, pos. x >> , pos. y ^ */
			names = null;
			nameValues.put("MM_HIMETRIC", 3L);       /*each logical unit = 0.01 mm, pos. x >> , pos. y ^ */
			names = null;
			nameValues.put("MM_LOENGLISH", 4L);      /*each logical unit = 0.01 inch, pos. x >> , pos. y ^ */
			names = null;
			nameValues.put("MM_HIENGLISH", 5L);      /*each logical unit = 0.001 inch, pos. x >> , pos. y ^ */
			names = null;
			// 1/20 point gives 1440 units per inch (72 points times 20).
			nameValues.put("MM_TWIPS", 6L);          /*each logical unit = 1/20 point, pos. x >> , pos. y ^ */
			names = null;
			nameValues.put("MM_ISOTROPIC", 7L);      /*each logical unit = logical unit defined by extents,
			 * pos. x >> , pos. y ^ (mirrored) to make 1:1 aspect ratio.
			 */
			names = null;
			nameValues.put("MM_ANISOTROPIC", 8L);    /*each logical unit defined by extents */
			names = null;
		}});
	}
}
