package f.g.b.yf0.enums;

import app.text.EnumBase;

public final class ClampMode extends EnumBase {
	static {
		register(new PlainEnumInfo(ClampMode.class, Integer.class) {{
			// These names lack the ClampMode prefix, so look them up exactly as written.
			nameToValue.put("RectClamp", 0L);
			cache = null;
			nameToValue.put("BitmapClamp", 1L);
			cache = null;
		}});
	}
}
