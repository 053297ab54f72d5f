package app.css.value;

import app.text.EnumBase;

// auto, start, end, left, right, center, justify

public final class TextAlignLast extends EnumBase {
	static {
		// Start and End sit before Left and Right, so Left is 3 here against 0 in TextAlignment.
		EnumBase.register(new EnumBase.PlainEnumInfo(TextAlignLast.class, Integer.class) {
			{
				nameValues.put("Auto", 0L);
				valueCache = null;
				nameValues.put("Start", 1L);
				valueCache = null;
				nameValues.put("End", 2L);
				valueCache = null;
				nameValues.put("Left", 3L);
				valueCache = null;
				nameValues.put("Right", 4L);
				valueCache = null;
				nameValues.put("Center", 5L);
				valueCache = null;
				nameValues.put("Justify", 6L);
				valueCache = null;
			}
		});
	}
}
