/*
 * Registers two names with EnumBase at class initialization, with Ltr as 0 and Rtl as 1.
 */
package app.css.value;

import app.text.EnumBase;

public final class TextDirection extends EnumBase {

	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(TextDirection.class, Integer.class) {{
			nameValues.put("Ltr", 0L);
			names = null;
			nameValues.put("Rtl", 1L);
			names = null;
		}});
	}

}
