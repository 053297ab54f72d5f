package app.css.value;

import app.text.EnumBase;

public final class FloatSide extends EnumBase {

	static {
		// Auto takes 0 and None takes 3, the last code.
		EnumBase.register(new EnumBase.PlainEnumInfo(FloatSide.class, Integer.class) {{
			valueMap.put("Auto", 0L);
			valueCache = null;
			valueMap.put("Start", 1L);
			valueCache = null;
			valueMap.put("End", 2L);
			valueCache = null;
			valueMap.put("None", 3L);
			valueCache = null;
		}});
	}

}
