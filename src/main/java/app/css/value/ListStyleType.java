/*
 * Registers fifteen marker names with EnumBase at class initialization, numbered 0 to 14 in
 * listing order; "LowerLatin" at 8 and "LowerAlpha" at 12 are separate keys.
 */
package app.css.value;

import app.text.EnumBase;

public final class ListStyleType extends EnumBase {
	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(ListStyleType.class, Integer.class) {
			{
				nameValues.put("Disc", 0L);
				names = null;
				nameValues.put("Circle", 1L);
				names = null;
				nameValues.put("Square", 2L);
				names = null;
				nameValues.put("Decimal", 3L);
				names = null;
				nameValues.put("DecimalLeadingZero", 4L);
				names = null;
				nameValues.put("LowerRoman", 5L);
				names = null;
				nameValues.put("UpperRoman", 6L);
				names = null;
				nameValues.put("LowerGreek", 7L);
				names = null;
				nameValues.put("LowerLatin", 8L);
				names = null;
				nameValues.put("UpperLatin", 9L);
				names = null;
				nameValues.put("Armenian", 10L);
				names = null;
				nameValues.put("Georgian", 11L);
				names = null;
				nameValues.put("LowerAlpha", 12L);
				names = null;
				nameValues.put("UpperAlpha", 13L);
				names = null;
				// "None" is listed last and so takes 14; any type inserted before it raises the
				// value of "None" and of every entry after the insertion point by one.
				nameValues.put("None", 14L);
				names = null;
			}
		});
	}
}
