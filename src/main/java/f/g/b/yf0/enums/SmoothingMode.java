/*
 * Registers six plain values for SmoothingMode, 0 through 5, with Byte.class as the second
 * argument.
 */
package f.g.b.yf0.enums;

import app.text.EnumBase;

public final class SmoothingMode extends EnumBase {
	static {
		register(new PlainEnumInfo(SmoothingMode.class, Byte.class) {{
			nameValues.put("SmoothingModeDefault", 0L);
			names = null;
			nameValues.put("SmoothingModeHighSpeed", 1L);
			names = null;
			nameValues.put("SmoothingModeHighQuality", 2L);
			names = null;
			nameValues.put("SmoothingModeNone", 3L);
			names = null;
			// The 8x4 and 8x8 are part of the name strings only, and the registered values are
			// just 4 and 5.
			nameValues.put("SmoothingModeAntiAlias8x4", 4L);
			names = null;
			nameValues.put("SmoothingModeAntiAlias8x8", 5L);
			names = null;
		}});
	}
}
