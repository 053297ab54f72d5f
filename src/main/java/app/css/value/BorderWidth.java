package app.css.value;

import app.text.EnumBase;

public final class BorderWidth extends EnumBase {

	static {
		// Thin, Medium and Thick map to 0, 1 and 2.
		EnumBase.register(new EnumBase.PlainEnumInfo(BorderWidth.class, Integer.class) {{
			valueMap.put("Thin", 0L);
			valueCache = null;
			valueMap.put("Medium", 1L);
			valueCache = null;
			valueMap.put("Thick", 2L);
			valueCache = null;
		}});
	}

}
