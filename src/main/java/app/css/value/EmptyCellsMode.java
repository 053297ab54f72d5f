/*
 * Registers two names with EnumBase at class initialization, with Show as 0 and Hide as 1.
 */
package app.css.value;

import app.text.EnumBase;

public final class EmptyCellsMode extends EnumBase {

	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(EmptyCellsMode.class, Integer.class) {{
			nameValues.put("Show", 0L);
			names = null;
			nameValues.put("Hide", 1L);
			names = null;
		}});
	}

}
