/*
 * Registers four names with EnumBase at class initialization: "Left" 0, "Right" 1, "Center" 2 and
 * "Justify" 3.
 */
package app.css.value;

import app.text.EnumBase;

// left, right, center, justify

public final class TextAlignment extends EnumBase {
	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(TextAlignment.class, Integer.class) {
			{
				nameValues.put("Left", 0L);
				names = null;
				nameValues.put("Right", 1L);
				names = null;
				nameValues.put("Center", 2L);
				names = null;
				nameValues.put("Justify", 3L);
				names = null;
			}
		});
	}
}
