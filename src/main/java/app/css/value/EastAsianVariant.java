package app.css.value;

import app.text.EnumBase;

public final class EastAsianVariant extends EnumBase {
	static {
		// Names get consecutive longs from 0, and each put is followed by clearing names.
		// Inserting a name mid-list renumbers every later one.
		EnumBase.register(new EnumBase.PlainEnumInfo(EastAsianVariant.class, Integer.class) {
			{
				nameValues.put("Normal", 0L);
				names = null;
				nameValues.put("Jis78", 1L);
				names = null;
				nameValues.put("Jis83", 2L);
				names = null;
				nameValues.put("Jis90", 3L);
				names = null;
				nameValues.put("Jis04", 4L);
				names = null;
				nameValues.put("Simplified", 5L);
				names = null;
				nameValues.put("Traditional", 6L);
				names = null;
				nameValues.put("FullWidth", 7L);
				names = null;
				nameValues.put("ProportionalWidth", 8L);
				names = null;
				nameValues.put("Ruby", 9L);
				names = null;
			}
		});
	}
}
