package f.g.b.yf0.enums;

import app.text.EnumBase;

public final class PixelOffsetMode extends EnumBase {
	static {
		// Values 0 through 3 have the same names and numbers as SmoothingMode. Here 4 is Half, not
		// an anti-alias mode.
		register(new PlainEnumInfo(PixelOffsetMode.class, Byte.class) {{
			nameToValue.put("PixelOffsetModeDefault", 0L);
			cache = null;
			nameToValue.put("PixelOffsetModeHighSpeed", 1L);
			cache = null;
			nameToValue.put("PixelOffsetModeHighQuality", 2L);
			cache = null;
			nameToValue.put("PixelOffsetModeNone", 3L);
			cache = null;
			nameToValue.put("PixelOffsetModeHalf", 4L);
			cache = null;
		}});
	}
}
