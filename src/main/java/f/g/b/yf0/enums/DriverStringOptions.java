/*
 * Registers four flag values for DriverStringOptions, each on its own bit: 1, 2, 4 and 8.
 */
package f.g.b.yf0.enums;

import app.text.EnumBase;

public final class DriverStringOptions extends EnumBase {
	static {
		register(new FlagEnumInfo(DriverStringOptions.class, Long.class) {{
			// Any combination of these four lies between 1 and 15, for example 1|4 = 5.
			nameValues.put("DriverStringOptionsCmapLookup", 1L);
			names = null;
			nameValues.put("DriverStringOptionsVertical", 2L);
			names = null;
			nameValues.put("DriverStringOptionsRealizedAdvance", 4L);
			names = null;
			nameValues.put("DriverStringOptionsLimitSubpixel", 8L);
			names = null;
		}});
	}
}
