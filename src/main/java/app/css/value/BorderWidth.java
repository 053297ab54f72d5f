/*
 * Registers three names with EnumBase when the class initializes, numbered 0, 1 and 2 in listed
 * order.
 */
package app.css.value;

import app.text.EnumBase;

public final class BorderWidth extends EnumBase {

	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(BorderWidth.class, Integer.class) {{
			nameValues.put("Thin", 0L);
			names = null;
			nameValues.put("Medium", 1L);
			names = null;
			nameValues.put("Thick", 2L);
			names = null;
		}});
	}

}
