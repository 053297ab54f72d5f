/*
 * Registers two names with EnumBase at class initialization, with the same names and numbers as
 * WordWrap.
 */
package app.css.value;

import app.text.EnumBase;

public final class OverflowWrap extends EnumBase {

	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(OverflowWrap.class, Integer.class) {{
			nameValues.put("Normal", 0L);
			names = null;
			nameValues.put("BreakWord", 1L);
			names = null;
		}});
	}

}
