/*
 * Registers "Flat" as 0 and "Preserve3D" as 1 with EnumBase at class initialization.
 */
package app.css.value;

import app.text.EnumBase;

public final class TransformStyle extends EnumBase {
	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(TransformStyle.class, Integer.class) {
			{
				nameValues.put("Flat", 0L);
				names = null;
				nameValues.put("Preserve3D", 1L);
				names = null;
			}
		});
	}
}
