/*
 * Registers three names with EnumBase at class initialization, with None as 0, Manual as 1 and
 * Auto as 2.
 */
package app.css.value;

import app.text.EnumBase;

public final class HyphenationMode extends EnumBase {

	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(HyphenationMode.class, Integer.class) {{
			nameValues.put("None", 0L);
			names = null;
			nameValues.put("Manual", 1L);
			names = null;
			nameValues.put("Auto", 2L);
			names = null;
		}});
	}

}
