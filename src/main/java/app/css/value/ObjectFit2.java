package app.css.value;

import app.text.EnumBase;

public final class ObjectFit2 extends EnumBase {

	static {
		// This Hidden is a separate entry from VisibilityMode's Hidden.
		EnumBase.register(new EnumBase.PlainEnumInfo(ObjectFit2.class, Integer.class) {{
			valueMap.put("Fill", 0L);
			valueCache = null;
			valueMap.put("Hidden", 1L);
			valueCache = null;
			valueMap.put("Meet", 2L);
			valueCache = null;
			valueMap.put("Slice", 3L);
			valueCache = null;
		}});
	}

}
