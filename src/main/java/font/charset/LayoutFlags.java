/*
 * Registers three layout flag names with EnumBase as Integer-typed values.
 */
package font.charset;

import app.text.EnumBase;

public final class LayoutFlags extends EnumBase {
	static {
		EnumBase.register(new EnumBase.PlainEnumInfo
				(LayoutFlags.class, java.lang.Integer.class) {
			{
				nameValues.put("LAYOUT_LTR", Long.valueOf(0));
				names = null;
				nameValues.put("LAYOUT_RTL", Long.valueOf(1));
				names = null;
				// The value 8 leaves a gap after 1, so this name uses a bit that neither 0 nor 1
				// sets.
				nameValues.put("LAYOUT_BITMAPORIENTATIONPRESERVED", Long.valueOf(8));
				names = null;
			}
		});
	}
}
