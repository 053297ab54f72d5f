package f.g.b.yf0.enums;

import app.text.EnumBase;

public final class ShortCode extends EnumBase {
	static {
		register(new FlagEnumInfo(ShortCode.class, Short.class) {{
			nameToValue.put("C", 2L);
			cache = null;
			nameToValue.put("R", 8L);
			cache = null;
			// 22 is 16 + 4 + 2, so P includes C's bit 2.
			nameToValue.put("P", 22L);
			cache = null;
		}});
	}
}
