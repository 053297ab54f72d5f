package app.css.value;

import app.text.EnumBase;

public final class EastAsianVariant extends EnumBase {
	static {
		// Names get consecutive longs from 0, and each put is followed by clearing valueCache.
		// Inserting a name mid-list renumbers every later one.
		EnumBase.register(new EnumBase.PlainEnumInfo(EastAsianVariant.class, Integer.class) {
			{
				nameValues.put("Normal", 0L);
				valueCache = null;
				nameValues.put("Jis78", 1L);
				valueCache = null;
				nameValues.put("Jis83", 2L);
				valueCache = null;
				nameValues.put("Jis90", 3L);
				valueCache = null;
				nameValues.put("Jis04", 4L);
				valueCache = null;
				nameValues.put("Simplified", 5L);
				valueCache = null;
				nameValues.put("Traditional", 6L);
				valueCache = null;
				nameValues.put("FullWidth", 7L);
				valueCache = null;
				nameValues.put("ProportionalWidth", 8L);
				valueCache = null;
				nameValues.put("Ruby", 9L);
				valueCache = null;
			}
		});
	}
}
