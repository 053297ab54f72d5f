/*
 * Registers two names with EnumBase at class initialization, matching the Normal 0 and BreakWord 1
 * of OverflowWrap.
 */
package app.css.value;

import app.text.EnumBase;

public final class WordWrap extends EnumBase {

	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(WordWrap.class, Integer.class) {{
			nameValues.put("Normal", 0L);
			names = null;
			nameValues.put("BreakWord", 1L);
			names = null;
		}});
	}

}
