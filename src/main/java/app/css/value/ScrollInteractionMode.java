package app.css.value;

import app.text.EnumBase;

public final class ScrollInteractionMode extends EnumBase {

	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(ScrollInteractionMode.class, Integer.class) {{
			// This block runs after the PlainEnumInfo constructor, so nameValues already exists
			// here.
			nameValues.put("Scrollbar", 0L);
			names = null;
			nameValues.put("Panner", 1L);
			names = null;
			nameValues.put("Move", 2L);
			names = null;
			nameValues.put("Marquee", 3L);
			names = null;
		}});
	}

}
