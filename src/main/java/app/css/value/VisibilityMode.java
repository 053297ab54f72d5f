/*
 * Registers three names with EnumBase at class initialization: Visible 0, Hidden 1 and Collapse 2.
 */
package app.css.value;

import app.text.EnumBase;

public final class VisibilityMode extends EnumBase {

	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(VisibilityMode.class, Integer.class) {{
			nameValues.put("Visible", 0L);
			names = null;
			nameValues.put("Hidden", 1L);
			names = null;
			nameValues.put("Collapse", 2L);
			names = null;
		}});
	}

}
