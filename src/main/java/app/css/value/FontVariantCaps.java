/*
 * Registers "Normal" as 0 and "SmallCaps" as 1 with EnumBase when the class is initialized.
 */
package app.css.value;

import app.text.EnumBase;

public final class FontVariantCaps extends EnumBase {
	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(FontVariantCaps.class, Integer.class) {
			{
				nameValues.put("Normal", 0L);
				names = null;
				nameValues.put("SmallCaps", 1L);
				names = null;
			}
		});
	}
}
