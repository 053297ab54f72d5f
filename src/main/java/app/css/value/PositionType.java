/*
 * Registers four position names with EnumBase at class initialization, from Static at 0 through
 * Fixed at 3 in listed order.
 */
package app.css.value;

import app.text.EnumBase;

public final class PositionType extends EnumBase {

	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(PositionType.class, Integer.class) {{
			nameValues.put("Static", 0L);
			names = null;
			nameValues.put("Relative", 1L);
			names = null;
			nameValues.put("Absolute", 2L);
			names = null;
			nameValues.put("Fixed", 3L);
			names = null;
		}});
	}

}
