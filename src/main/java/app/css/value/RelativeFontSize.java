/*
 * Registers two names with EnumBase when the class initializes, with Larger as 0 and Smaller as 1.
 */
package app.css.value;

import app.text.EnumBase;

public final class RelativeFontSize extends EnumBase {

	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(RelativeFontSize.class, Integer.class) {{
			nameValues.put("Larger", 0L);
			names = null;
			nameValues.put("Smaller", 1L);
			names = null;
		}});
	}

}
