/*
 * Registers brush style names with consecutive Integer values 0 through 9 in EnumBase, from a
 * static block, so the table is registered once the class is initialized.
 */
package app.draw.constants;

import app.text.EnumBase;

public final class BrushStyles extends EnumBase {
	static {
		register(new EnumBase.PlainEnumInfo(BrushStyles.class, Integer.class) {
			{
				// As in every table here, each put is followed by setting names to null.
				nameValues.put("BS_SOLID", 0L);
				names = null;
				nameValues.put("BS_NULL", 1L);
				names = null;
				nameValues.put("BS_HATCHED", 2L);
				names = null;
				nameValues.put("BS_PATTERN", 3L);
				names = null;
				nameValues.put("BS_INDEXED", 4L);
				names = null;
				nameValues.put("BS_DIBPATTERN", 5L);
				names = null;
				nameValues.put("BS_DIBPATTERNPT", 6L);
				names = null;
				nameValues.put("BS_PATTERN8X8", 7L);
				names = null;
				nameValues.put("BS_DIBPATTERN8X8", 8L);
				names = null;
				nameValues.put("BS_MONOPATTERN", 9L);
				names = null;
			}
		});
	}
}
