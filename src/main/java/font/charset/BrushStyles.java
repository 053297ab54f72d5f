/*
 * Registers the brush style names BS_SOLID through BS_MONOPATTERN with EnumBase as Long values 0
 * to 9, typed as Integer, from a static initializer that runs when the class is first initialized.
 */
package font.charset;

import app.text.EnumBase;

public final class BrushStyles extends EnumBase {
	static {
		EnumBase.register(new EnumBase.PlainEnumInfo
				(BrushStyles.class, java.lang.Integer.class) {
			{
				nameValues.put("BS_SOLID", Long.valueOf(0));
				names = null;
				nameValues.put("BS_NULL", Long.valueOf(1));
				names = null;
				nameValues.put("BS_HATCHED", Long.valueOf(2));
				names = null;
				nameValues.put("BS_PATTERN", Long.valueOf(3));
				names = null;
				nameValues.put("BS_INDEXED", Long.valueOf(4));
				names = null;
				nameValues.put("BS_DIBPATTERN", Long.valueOf(5));
				names = null;
				nameValues.put("BS_DIBPATTERNPT", Long.valueOf(6));
				names = null;
				nameValues.put("BS_PATTERN8X8", Long.valueOf(7));
				names = null;
				nameValues.put("BS_DIBPATTERN8X8", Long.valueOf(8));
				names = null;
				nameValues.put("BS_MONOPATTERN", Long.valueOf(9));
				names = null;
			}
		});
	}
}
