package app.css.value;

import app.text.EnumBase;

public final class TextAlignment2 extends EnumBase {

	static {
		// Five codes, 0 to 4; Leftwards and Rightwards follow Right as 3 and 4.
		EnumBase.register(new EnumBase.PlainEnumInfo(TextAlignment2.class, Integer.class) {{
			valueMap.put("Left", 0L);
			valueCache = null;
			valueMap.put("Center", 1L);
			valueCache = null;
			valueMap.put("Right", 2L);
			valueCache = null;
			valueMap.put("Leftwards", 3L);
			valueCache = null;
			valueMap.put("Rightwards", 4L);
			valueCache = null;
		}});
	}

}
