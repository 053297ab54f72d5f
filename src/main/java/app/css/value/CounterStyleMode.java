/*
 * Registers three names with EnumBase when the class initializes, with None as 0, Normal as 1 and
 * SpellOut as 2.
 */
package app.css.value;

import app.text.EnumBase;

public final class CounterStyleMode extends EnumBase {

	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(CounterStyleMode.class, Integer.class) {{
			nameValues.put("None", 0L);
			names = null;
			nameValues.put("Normal", 1L);
			names = null;
			nameValues.put("SpellOut", 2L);
			names = null;
		}});
	}

}
