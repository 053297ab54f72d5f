package app.css.value;

import app.text.EnumBase;

public final class BoxSizing extends EnumBase {

	static {
		// BorderBox is 0 here, not ContentBox; codes follow listed order.
		EnumBase.register(new EnumBase.PlainEnumInfo(BoxSizing.class, Integer.class) {{
			valueMap.put("BorderBox", 0L);
			valueCache = null;
			valueMap.put("PaddingBox", 1L);
			valueCache = null;
			valueMap.put("ContentBox", 2L);
			valueCache = null;
		}});
	}

}
