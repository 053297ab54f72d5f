package app.css.value;

import app.text.EnumBase;

public final class OverflowWrap extends EnumBase {

	static {
		// Same names and codes as WordWrap, but registered as its own type.
		EnumBase.register(new EnumBase.PlainEnumInfo(OverflowWrap.class, Integer.class) {{
			valueMap.put("Normal", 0L);
			valueCache = null;
			valueMap.put("BreakWord", 1L);
			valueCache = null;
		}});
	}

}
