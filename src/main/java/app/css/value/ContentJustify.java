package app.css.value;

import app.text.EnumBase;

public final class ContentJustify extends EnumBase {

	static {
		// Matches ContentAlignment for codes 0 to 4 but has no Stretch.
		EnumBase.register(new EnumBase.PlainEnumInfo(ContentJustify.class, Integer.class) {{
			valueMap.put("FlexStart", 0L);
			valueCache = null;
			valueMap.put("FlexEnd", 1L);
			valueCache = null;
			valueMap.put("Center", 2L);
			valueCache = null;
			valueMap.put("SpaceBetween", 3L);
			valueCache = null;
			valueMap.put("SpaceAround", 4L);
			valueCache = null;
		}});
	}

}
