/*
 * Registers three plain values for HotkeyPrefix, 0 through 2, with Integer.class passed as the
 * second argument.
 */
package f.g.b.yf0.enums;

import app.text.EnumBase;

public final class HotkeyPrefix extends EnumBase {
	static {
		register(new PlainEnumInfo(HotkeyPrefix.class, Integer.class) {{
			nameValues.put("HotkeyPrefixNone", 0L);
			names = null;
			nameValues.put("HotkeyPrefixShow", 1L);
			names = null;
			nameValues.put("HotkeyPrefixHide", 2L);
			names = null;
		}});
	}
}
