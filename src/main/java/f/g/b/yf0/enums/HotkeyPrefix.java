package f.g.b.yf0.enums;

import app.text.EnumBase;

public final class HotkeyPrefix extends EnumBase {
	static {
		// Values run 0 through 2. None is 0, the value of a zero-filled field.
		register(new PlainEnumInfo(HotkeyPrefix.class, Integer.class) {{
			nameToValue.put("HotkeyPrefixNone", 0L);
			cache = null;
			nameToValue.put("HotkeyPrefixShow", 1L);
			cache = null;
			nameToValue.put("HotkeyPrefixHide", 2L);
			cache = null;
		}});
	}
}
