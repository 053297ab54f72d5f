package app.css.value;

import app.text.EnumBase;

public final class ListStyleType extends EnumBase {
	static {
		// Fifteen names, Disc 0 to None 14. None is last rather than first, so zero means Disc.
		// LowerLatin 8 and LowerAlpha 12 keep separate numbers though CSS treats them as synonyms.
		EnumBase.register(new EnumBase.PlainEnumInfo(ListStyleType.class, Integer.class) {
			{
				nameValues.put("Disc", 0L);
				valueCache = null;
				nameValues.put("Circle", 1L);
				valueCache = null;
				nameValues.put("Square", 2L);
				valueCache = null;
				nameValues.put("Decimal", 3L);
				valueCache = null;
				nameValues.put("DecimalLeadingZero", 4L);
				valueCache = null;
				nameValues.put("LowerRoman", 5L);
				valueCache = null;
				nameValues.put("UpperRoman", 6L);
				valueCache = null;
				nameValues.put("LowerGreek", 7L);
				valueCache = null;
				nameValues.put("LowerLatin", 8L);
				valueCache = null;
				nameValues.put("UpperLatin", 9L);
				valueCache = null;
				nameValues.put("Armenian", 10L);
				valueCache = null;
				nameValues.put("Georgian", 11L);
				valueCache = null;
				nameValues.put("LowerAlpha", 12L);
				valueCache = null;
				nameValues.put("UpperAlpha", 13L);
				valueCache = null;
				nameValues.put("None", 14L);
				valueCache = null;
			}
		});
	}
}
