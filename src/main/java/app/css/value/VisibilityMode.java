package app.css.value;

import app.text.EnumBase;

public final class VisibilityMode extends EnumBase {

	static {
		// Visible 0, Hidden 1, Collapse 2, each number set explicitly.
		EnumBase.register(new EnumBase.PlainEnumInfo(VisibilityMode.class, Integer.class) {{
			valueMap.put("Visible", 0L);
			valueCache = null;
			valueMap.put("Hidden", 1L);
			valueCache = null;
			valueMap.put("Collapse", 2L);
			valueCache = null;
		}});
	}

}
