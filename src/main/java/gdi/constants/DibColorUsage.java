package gdi.constants;

import app.text.EnumBase;

/**
 * DIB color table identifiers.
 */
public final class DibColorUsage extends EnumBase {

	static {
		// Codes run 0 to 2 with no gaps, so DIB_RGB_COLORS is the zero value.
		register(new PlainEnumInfo(DibColorUsage.class, Long.class) {
			{
				nameValues.put("DIB_RGB_COLORS", 0L);        /* color table in RGBs */
				names = null;
				nameValues.put("DIB_PAL_COLORS", 1L);        /* color table in palette indices */
				names = null;
				nameValues.put("DIB_PAL_INDICES", 2L);       /* No color table indices into surf palette */
				names = null;
			}
		});
	}
}
