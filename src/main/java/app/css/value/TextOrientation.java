/*
 * Registers six orientation names with EnumBase at class initialization, numbered 0 to 5 in
 * listing order.
 */
package app.css.value;

import app.text.EnumBase;

// mixed-right, upright, sideways-right, sideways-left, sideways, use-glyph-orientation

public final class TextOrientation extends EnumBase {
	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(TextOrientation.class, Integer.class) {
			{
				nameValues.put("MixedRight", 0L);
				names = null;
				nameValues.put("Upright", 1L);
				names = null;
				nameValues.put("SidewaysRight", 2L);
				names = null;
				nameValues.put("SidewaysLeft", 3L);
				names = null;
				// "Sideways" is 4, after "SidewaysRight" at 2 and "SidewaysLeft" at 3; each is a
				// distinct key.
				nameValues.put("Sideways", 4L);
				names = null;
				nameValues.put("UseGlyphOrientation", 5L);
				names = null;
			}
		});
	}
}
