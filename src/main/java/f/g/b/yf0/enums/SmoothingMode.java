package f.g.b.yf0.enums;

import app.text.EnumBase;

public final class SmoothingMode extends EnumBase {
	static {
		register(new PlainEnumInfo(SmoothingMode.class, Byte.class) {{
			nameToValue.put("SmoothingModeDefault", 0L);
			cache = null;
			nameToValue.put("SmoothingModeHighSpeed", 1L);
			cache = null;
			nameToValue.put("SmoothingModeHighQuality", 2L);
			cache = null;
			nameToValue.put("SmoothingModeNone", 3L);
			cache = null;
			// Here 4 and 5 are anti-alias modes, while PixelOffsetMode uses 4 for Half.
			nameToValue.put("SmoothingModeAntiAlias8x4", 4L);
			cache = null;
			nameToValue.put("SmoothingModeAntiAlias8x8", 5L);
			cache = null;
		}});
	}
}
