/*
 * Registers three names with EnumBase at class initialization: Normal 0, BreakAll 1 and KeepAll 2.
 */
package app.css.value;

import app.text.EnumBase;

public final class WordBreak extends EnumBase {

	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(WordBreak.class, Integer.class) {{
			nameValues.put("Normal", 0L);
			names = null;
			nameValues.put("BreakAll", 1L);
			names = null;
			nameValues.put("KeepAll", 2L);
			names = null;
		}});
	}

}
