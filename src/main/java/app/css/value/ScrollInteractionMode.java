package app.css.value;

import app.text.EnumBase;

public final class ScrollInteractionMode extends EnumBase {

	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(ScrollInteractionMode.class, Integer.class) {{
			// This block runs after the PlainEnumInfo constructor, so valueMap already exists
			// here.
			valueMap.put("Scrollbar", 0L);
			valueCache = null;
			valueMap.put("Panner", 1L);
			valueCache = null;
			valueMap.put("Move", 2L);
			valueCache = null;
			valueMap.put("Marquee", 3L);
			valueCache = null;
		}});
	}

}
