package app.css.value;

import app.text.EnumBase;

public final class UnicodeBidi extends EnumBase {

	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(UnicodeBidi.class, Integer.class) {{
			valueMap.put("Normal", 0L);
			// Cleared after each put, so it ends null after the last entry.
			valueCache = null;
			valueMap.put("Embed", 1L);
			valueCache = null;
			valueMap.put("BidiOverride", 2L);
			valueCache = null;
		}});
	}

}
