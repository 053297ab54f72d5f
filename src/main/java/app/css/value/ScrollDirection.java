/*
 * Registers two names with EnumBase at class initialization; Reverse comes first, at 0, and
 * Forward is 1.
 */
package app.css.value;

import app.text.EnumBase;

public final class ScrollDirection extends EnumBase {

	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(ScrollDirection.class, Integer.class) {{
			nameValues.put("Reverse", 0L);
			names = null;
			nameValues.put("Forward", 1L);
			names = null;
		}});
	}

}
