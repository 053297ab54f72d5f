package app.css.value;

import app.text.EnumBase;

public final class BackgroundRepeat2 extends EnumBase {

	static {
		// RepeatX is 0 and NoRepeat 3; codes follow listed order.
		EnumBase.register(new EnumBase.PlainEnumInfo(BackgroundRepeat2.class, Integer.class) {{
			valueMap.put("RepeatX", 0L);
			valueCache = null;
			valueMap.put("RepeatY", 1L);
			valueCache = null;
			valueMap.put("Repeat", 2L);
			valueCache = null;
			valueMap.put("NoRepeat", 3L);
			valueCache = null;
		}});
	}

}
