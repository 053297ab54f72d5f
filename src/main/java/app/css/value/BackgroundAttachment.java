/*
 * Registers two names with EnumBase at class initialization: "Scroll" maps to 0 and "Fixed" to 1.
 */
package app.css.value;

import app.text.EnumBase;

public final class BackgroundAttachment extends EnumBase {
	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(BackgroundAttachment.class, Integer.class) {
			{
				nameValues.put("Scroll", 0L);
				names = null;
				nameValues.put("Fixed", 1L);
				names = null;
			}
		});
	}
}
