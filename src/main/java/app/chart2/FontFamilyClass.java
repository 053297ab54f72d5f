/*
 * Registers fourteen named font family classes, with integer values 0 through 13, in the enum
 * registry when the class loads. Each name maps to exactly one value, and names is set to null
 * after every entry.
 */
package app.chart2;

import app.text.EnumBase;

/**
 * Defines the font family classes.
 */
public final class FontFamilyClass extends EnumBase {
	static {
		register(new PlainEnumInfo(FontFamilyClass.class, Integer.class) {
			{
				nameValues.put("Any", 0L);
				names = null;
				nameValues.put("NoFit", 1L);
				names = null;
				nameValues.put("StandartITrimmed", 2L);
				names = null;
				nameValues.put("StandartIPointed", 3L);
				names = null;
				nameValues.put("StandartISerifed", 4L);
				names = null;
				nameValues.put("HighITrimmed", 5L);
				names = null;
				nameValues.put("HighIPointed", 6L);
				names = null;
				nameValues.put("HighISerifed", 7L);
				names = null;
				nameValues.put("ConstantITrimmed", 8L);
				names = null;
				nameValues.put("ConstantIPointed", 9L);
				names = null;
				nameValues.put("ConstantISerifed", 10L);
				names = null;
				nameValues.put("LowITrimmed", 11L);
				names = null;
				nameValues.put("LowIPointed", 12L);
				names = null;
				nameValues.put("LowISerifed", 13L);
				names = null;
			}
		});
	}

}
