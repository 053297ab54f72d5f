package app.css.value;

import app.text.EnumBase;

public final class PageBreak extends EnumBase {

	static {
		// Auto is 0; a new name here would need the next unused code, 5.
		EnumBase.register(new EnumBase.PlainEnumInfo(PageBreak.class, Integer.class) {{
			valueMap.put("Auto", 0L);
			valueCache = null;
			valueMap.put("Always", 1L);
			valueCache = null;
			valueMap.put("Avoid", 2L);
			valueCache = null;
			valueMap.put("Left", 3L);
			valueCache = null;
			valueMap.put("Right", 4L);
			valueCache = null;
		}});
	}

}
