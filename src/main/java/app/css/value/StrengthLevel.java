package app.css.value;

import app.text.EnumBase;

public final class StrengthLevel extends EnumBase {

	static {
		// Codes rise with the names' order, from XWeak 0 to XStrong 4.
		EnumBase.register(new EnumBase.PlainEnumInfo(StrengthLevel.class, Integer.class) {{
			valueMap.put("XWeak", 0L);
			valueCache = null;
			valueMap.put("Weak", 1L);
			valueCache = null;
			valueMap.put("Medium", 2L);
			valueCache = null;
			valueMap.put("Strong", 3L);
			valueCache = null;
			valueMap.put("XStrong", 4L);
			valueCache = null;
		}});
	}

}
