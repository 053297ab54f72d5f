package app.css.value;

import app.text.EnumBase;

public final class WhiteSpaceMode extends EnumBase {

	static {
		// Normal 0 through PreLine 4; PreWrap is 3.
		EnumBase.register(new EnumBase.PlainEnumInfo(WhiteSpaceMode.class, Integer.class) {{
			valueMap.put("Normal", 0L);
			valueCache = null;
			valueMap.put("Pre", 1L);
			valueCache = null;
			valueMap.put("Nowrap", 2L);
			valueCache = null;
			valueMap.put("PreWrap", 3L);
			valueCache = null;
			valueMap.put("PreLine", 4L);
			valueCache = null;
		}});
	}

}
