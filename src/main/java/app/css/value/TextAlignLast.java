/*
 * Registers seven alignment names with EnumBase at class initialization, numbered 0 to 6 in
 * listing order.
 */
package app.css.value;

import app.text.EnumBase;

// auto, start, end, left, right, center, justify

public final class TextAlignLast extends EnumBase {
	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(TextAlignLast.class, Integer.class) {
			{
				nameValues.put("Auto", 0L);
				names = null;
				nameValues.put("Start", 1L);
				names = null;
				nameValues.put("End", 2L);
				names = null;
				// "Left" here is 3, while in TextAlignment it is 0, so the two classes do not
				// share values.
				nameValues.put("Left", 3L);
				names = null;
				nameValues.put("Right", 4L);
				names = null;
				nameValues.put("Center", 5L);
				names = null;
				nameValues.put("Justify", 6L);
				names = null;
			}
		});
	}
}
