package app.css.value;

import app.text.EnumBase;

// XXS, XS, S, M, L, XL, XXL, XXXL

public final class FontSizeKeyword extends EnumBase {
	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(FontSizeKeyword.class, Integer.class) {
			{
				// Numbers rise with size, XXSmall 0 to XXXLarge 7 with Medium at 3, so numeric
				// comparison orders sizes.
				nameValues.put("XXSmall", 0L);
				valueCache = null;
				nameValues.put("XSmall", 1L);
				valueCache = null;
				nameValues.put("Small", 2L);
				valueCache = null;
				nameValues.put("Medium", 3L);
				valueCache = null;
				nameValues.put("Large", 4L);
				valueCache = null;
				nameValues.put("XLarge", 5L);
				valueCache = null;
				nameValues.put("XXLarge", 6L);
				valueCache = null;
				nameValues.put("XXXLarge", 7L);
				valueCache = null;
			}
		});
	}
}
