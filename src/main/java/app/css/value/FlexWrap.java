package app.css.value;

import app.text.EnumBase;

public final class FlexWrap extends EnumBase {

	static {
		// Nowrap is 0; names need only be unique within this class.
		EnumBase.register(new EnumBase.PlainEnumInfo(FlexWrap.class, Integer.class) {{
			valueMap.put("Nowrap", 0L);
			valueCache = null;
			valueMap.put("Wrap", 1L);
			valueCache = null;
			valueMap.put("WrapReverse", 2L);
			valueCache = null;
		}});
	}

}
