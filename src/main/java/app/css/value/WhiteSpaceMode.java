/*
 * Registers five names with EnumBase when the class initializes: Normal 0, Pre 1, Nowrap 2,
 * PreWrap 3 and PreLine 4.
 */
package app.css.value;

import app.text.EnumBase;

public final class WhiteSpaceMode extends EnumBase {

	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(WhiteSpaceMode.class, Integer.class) {{
			nameValues.put("Normal", 0L);
			names = null;
			nameValues.put("Pre", 1L);
			names = null;
			nameValues.put("Nowrap", 2L);
			names = null;
			nameValues.put("PreWrap", 3L);
			names = null;
			nameValues.put("PreLine", 4L);
			names = null;
		}});
	}

}
