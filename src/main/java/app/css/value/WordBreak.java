package app.css.value;

import app.text.EnumBase;

public final class WordBreak extends EnumBase {

	static {
		// Normal 0, BreakAll 1, KeepAll 2, in listed order.
		EnumBase.register(new EnumBase.PlainEnumInfo(WordBreak.class, Integer.class) {{
			valueMap.put("Normal", 0L);
			valueCache = null;
			valueMap.put("BreakAll", 1L);
			valueCache = null;
			valueMap.put("KeepAll", 2L);
			valueCache = null;
		}});
	}

}
