/*
 * Registers three flag values for PaletteStyle, 1, 2 and 4, and any mix of them, such as 1|4 = 5,
 * stays within 7.
 */
package f.g.b.yf0.enums;

import app.text.EnumBase;

/**
 * Palette flags
 */
public final class PaletteStyle extends EnumBase {
	static {
		register(new FlagEnumInfo(PaletteStyle.class, Long.class) {{
			nameValues.put("PaletteStyleHasAlpha", 1L);
			names = null;
			nameValues.put("PaletteStyleGrayScale", 2L);
			names = null;
			nameValues.put("PaletteStyleHalftone", 4L);
			names = null;
		}});
	}
}
