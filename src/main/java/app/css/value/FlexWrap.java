/*
 * Registers three names with EnumBase at class initialization, from Nowrap at 0 through
 * WrapReverse at 2.
 */
package app.css.value;

import app.text.EnumBase;

public final class FlexWrap extends EnumBase {

	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(FlexWrap.class, Integer.class) {{
			nameValues.put("Nowrap", 0L);
			names = null;
			nameValues.put("Wrap", 1L);
			names = null;
			nameValues.put("WrapReverse", 2L);
			names = null;
		}});
	}

}
