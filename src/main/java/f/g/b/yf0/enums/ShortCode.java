/*
 * Registers three flag values for ShortCode, 2, 8 and 22, where 22 = 16 + 4 + 2.
 */
package f.g.b.yf0.enums;

import app.text.EnumBase;

public final class ShortCode extends EnumBase {
	static {
		register(new FlagEnumInfo(ShortCode.class, Short.class) {{
			nameValues.put("C", 2L);
			names = null;
			nameValues.put("R", 8L);
			names = null;
			nameValues.put("P", 22L);
			names = null;
		}});
	}
}
