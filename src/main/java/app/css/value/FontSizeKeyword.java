/*
 * Registers eight size names with EnumBase at class initialization, numbered 0 to 7 in listing
 * order, so "Medium" is 3.
 */
package app.css.value;

import app.text.EnumBase;

// XXS, XS, S, M, L, XL, XXL, XXXL

public final class FontSizeKeyword extends EnumBase {
	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(FontSizeKeyword.class, Integer.class) {
			{
				// Values rise with the size the names describe, from "XXSmall" at 0 to "XXXLarge"
				// at 7.
				nameValues.put("XXSmall", 0L);
				names = null;
				nameValues.put("XSmall", 1L);
				names = null;
				nameValues.put("Small", 2L);
				names = null;
				nameValues.put("Medium", 3L);
				names = null;
				nameValues.put("Large", 4L);
				names = null;
				nameValues.put("XLarge", 5L);
				names = null;
				nameValues.put("XXLarge", 6L);
				names = null;
				nameValues.put("XXXLarge", 7L);
				names = null;
			}
		});
	}
}
