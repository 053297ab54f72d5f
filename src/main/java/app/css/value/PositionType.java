package app.css.value;

import app.text.EnumBase;

public final class PositionType extends EnumBase {

	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(PositionType.class, Integer.class) {{
			// Codes are written explicitly, so reordering lines keeps each name's number.
			valueMap.put("Static", 0L);
			valueCache = null;
			valueMap.put("Relative", 1L);
			valueCache = null;
			valueMap.put("Absolute", 2L);
			valueCache = null;
			valueMap.put("Fixed", 3L);
			valueCache = null;
		}});
	}

}
