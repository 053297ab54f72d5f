package app.css.value;

import app.text.EnumBase;

public final class ContentAlignment extends EnumBase {

	static {
		// Same first five codes as ContentJustify; Stretch adds 5, which ContentJustify lacks.
		EnumBase.register(new EnumBase.PlainEnumInfo(ContentAlignment.class, Integer.class) {{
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
			valueMap.put("Stretch", 5L);
			valueCache = null;
		}});
	}

}
