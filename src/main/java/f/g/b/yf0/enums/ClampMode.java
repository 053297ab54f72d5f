/*
 * Registers two plain values for ClampMode, 0 and 1, with Integer.class passed even though both
 * are written as long literals.
 */
package f.g.b.yf0.enums;

import app.text.EnumBase;

public final class ClampMode extends EnumBase {
	static {
		register(new PlainEnumInfo(ClampMode.class, Integer.class) {{
			nameValues.put("RectClamp", 0L);
			names = null;
			nameValues.put("BitmapClamp", 1L);
			names = null;
		}});
	}
}
