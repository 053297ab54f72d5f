package f.g.b.yf0.enums;

import app.text.EnumBase;

public final class DriverStringOptions extends EnumBase {
	static {
		// These are four single-bit flags, so any combination lies in 0 through 15. 0 itself has
		// no name.
		register(new FlagEnumInfo(DriverStringOptions.class, Long.class) {{
			nameToValue.put("DriverStringOptionsCmapLookup", 1L);
			cache = null;
			nameToValue.put("DriverStringOptionsVertical", 2L);
			cache = null;
			nameToValue.put("DriverStringOptionsRealizedAdvance", 4L);
			cache = null;
			nameToValue.put("DriverStringOptionsLimitSubpixel", 8L);
			cache = null;
		}});
	}
}
