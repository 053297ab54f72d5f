/*
 * Registers five position names with EnumBase at class initialization, numbered 0 to 4 in listing
 * order, from "Auto" at 0 to "Right" at 4.
 */
package app.css.value;

import app.text.EnumBase;

// auto, alphabetic, below, left, right;

public final class TextEmphasisPosition extends EnumBase {
	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(TextEmphasisPosition.class, Integer.class) {
			{
				nameValues.put("Auto", 0L);
				names = null;
				nameValues.put("Alphabetic", 1L);
				names = null;
				nameValues.put("Below", 2L);
				names = null;
				nameValues.put("Left", 3L);
				names = null;
				nameValues.put("Right", 4L);
				names = null;
			}
		});
	}
}
