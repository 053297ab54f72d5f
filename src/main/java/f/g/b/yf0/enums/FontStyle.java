package f.g.b.yf0.enums;

import app.text.EnumBase;

public final class FontStyle extends EnumBase {
	static {
		register(new FlagEnumInfo(FontStyle.class, Integer.class) {{
			// These are single-bit flags 1, 2, 4 and 8. 0, with no bit set, has no name.
			nameToValue.put("FontStyleBold", 1L);
			cache = null;
			nameToValue.put("FontStyleItalic", 2L);
			cache = null;
			nameToValue.put("FontStyleUnderline", 4L);
			cache = null;
			nameToValue.put("FontStyleStrikeout", 8L);
			cache = null;
		}});
	}
}
