/*
 * Registers four names with EnumBase when the class is initialized, numbering them 0 to 3 in
 * order, so "MaxSize" maps to 3.
 */
package app.css.value;

import app.text.EnumBase;

// auto, fontsize, textsize, maxsize

public final class AutoSizeMode extends EnumBase {
	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(AutoSizeMode.class, Integer.class) {
			{
				nameValues.put("Auto", 0L);
				names = null;
				nameValues.put("FontSize", 1L);
				names = null;
				nameValues.put("TextSize", 2L);
				names = null;
				nameValues.put("MaxSize", 3L);
				names = null;
			}
		});
	}
}
