/*
 * Registers nine stretch names with EnumBase at class initialization, numbered 0 to 8.
 */
package app.css.value;

import app.text.EnumBase;

public final class FontStretch extends EnumBase {
	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(FontStretch.class, Integer.class) {
			{
				// "Normal" comes first as 0, so the condensed-to-expanded run takes 1 to 8, rising
				// from "UltraCondensed" to "UltraExpanded".
				nameValues.put("Normal", 0L);
				names = null;
				nameValues.put("UltraCondensed", 1L);
				names = null;
				nameValues.put("ExtraCondensed", 2L);
				names = null;
				nameValues.put("Condensed", 3L);
				names = null;
				nameValues.put("SemiCondensed", 4L);
				names = null;
				nameValues.put("SemiExpanded", 5L);
				names = null;
				nameValues.put("Expanded", 6L);
				names = null;
				nameValues.put("ExtraExpanded", 7L);
				names = null;
				nameValues.put("UltraExpanded", 8L);
				names = null;
			}
		});
	}
}
