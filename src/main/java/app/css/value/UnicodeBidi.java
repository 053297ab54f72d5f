/*
 * Registers three names with EnumBase at class initialization: Normal 0, Embed 1 and BidiOverride
 * 2.
 */
package app.css.value;

import app.text.EnumBase;

public final class UnicodeBidi extends EnumBase {

	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(UnicodeBidi.class, Integer.class) {{
			nameValues.put("Normal", 0L);
			names = null;
			nameValues.put("Embed", 1L);
			names = null;
			nameValues.put("BidiOverride", 2L);
			names = null;
		}});
	}

}
