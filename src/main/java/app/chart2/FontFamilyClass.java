package app.chart2;

import app.text.EnumBase;

/**
 * Defines the font family classes.
 */
public final class FontFamilyClass extends EnumBase {
	static {
		// Registers names with values 0 to 13, backed by Integer. nameCache is reset after each
		// put so that name lookups are rebuilt from the full map. The names must be used exactly
		// as spelled, including "Standart".
		register(new PlainEnumInfo(FontFamilyClass.class, Integer.class) {
			{
				valueMap.put("Any", 0L);
				nameCache = null;
				valueMap.put("NoFit", 1L);
				nameCache = null;
				valueMap.put("StandartITrimmed", 2L);
				nameCache = null;
				valueMap.put("StandartIPointed", 3L);
				nameCache = null;
				valueMap.put("StandartISerifed", 4L);
				nameCache = null;
				valueMap.put("HighITrimmed", 5L);
				nameCache = null;
				valueMap.put("HighIPointed", 6L);
				nameCache = null;
				valueMap.put("HighISerifed", 7L);
				nameCache = null;
				valueMap.put("ConstantITrimmed", 8L);
				nameCache = null;
				valueMap.put("ConstantIPointed", 9L);
				nameCache = null;
				valueMap.put("ConstantISerifed", 10L);
				nameCache = null;
				valueMap.put("LowITrimmed", 11L);
				nameCache = null;
				valueMap.put("LowIPointed", 12L);
				nameCache = null;
				valueMap.put("LowISerifed", 13L);
				nameCache = null;
			}
		});
	}

}
