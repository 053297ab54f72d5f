package app.css.value;

import app.text.EnumBase;

public final class TextEllipsisPlacement extends EnumBase {

	static {
		// Five names map to 0 through 4; None is 0 and AllowEnd is 4.
		EnumBase.register(new EnumBase.PlainEnumInfo(TextEllipsisPlacement.class, Integer.class) {{
			valueMap.put("None", 0L);
			valueCache = null;
			valueMap.put("First", 1L);
			valueCache = null;
			valueMap.put("Last", 2L);
			valueCache = null;
			valueMap.put("ForceEnd", 3L);
			valueCache = null;
			valueMap.put("AllowEnd", 4L);
			valueCache = null;
		}});
	}

}
