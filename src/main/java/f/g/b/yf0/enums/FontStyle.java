/*
 * Registers four flag values for FontStyle, 1, 2, 4 and 8, so a combined style such as 1|2 = 3
 * maps to exactly one set of names.
 */
package f.g.b.yf0.enums;

import app.text.EnumBase;

public final class FontStyle extends EnumBase {
	static {
		register(new FlagEnumInfo(FontStyle.class, Integer.class) {{
			nameValues.put("FontStyleBold", 1L);
			names = null;
			nameValues.put("FontStyleItalic", 2L);
			names = null;
			nameValues.put("FontStyleUnderline", 4L);
			names = null;
			nameValues.put("FontStyleStrikeout", 8L);
			names = null;
		}});
	}
}
