/*
 * Registers "Left", "Right" and "None" with EnumBase as 0, 1 and 2.
 */
package app.css.value;

import app.text.EnumBase;

/**
 * Within app.css.value, the simple name Float means this class, not java.lang.Float.
 */
public final class Float extends EnumBase {
	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(Float.class, Integer.class) {
			{
				nameValues.put("Left", 0L);
				names = null;
				nameValues.put("Right", 1L);
				names = null;
				nameValues.put("None", 2L);
				names = null;
			}
		});
	}
}
