package app.css.value;

import app.text.EnumBase;

public final class FontStretch extends EnumBase {
	static {
		// Normal is 0 rather than between SemiCondensed 4 and SemiExpanded 5, so comparing numbers
		// does not compare widths.
		EnumBase.register(new EnumBase.PlainEnumInfo(FontStretch.class, Integer.class) {
			{
				nameValues.put("Normal", 0L);
				valueCache = null;
				nameValues.put("UltraCondensed", 1L);
				valueCache = null;
				nameValues.put("ExtraCondensed", 2L);
				valueCache = null;
				nameValues.put("Condensed", 3L);
				valueCache = null;
				nameValues.put("SemiCondensed", 4L);
				valueCache = null;
				nameValues.put("SemiExpanded", 5L);
				valueCache = null;
				nameValues.put("Expanded", 6L);
				valueCache = null;
				nameValues.put("ExtraExpanded", 7L);
				valueCache = null;
				nameValues.put("UltraExpanded", 8L);
				valueCache = null;
			}
		});
	}
}
