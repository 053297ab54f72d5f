/*
 * Registers five alignment names with EnumBase when the class initializes, from Left at 0 through
 * Rightwards at 4.
 */
package app.css.value;

import app.text.EnumBase;

public final class TextAlignment2 extends EnumBase {

	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(TextAlignment2.class, Integer.class) {{
			nameValues.put("Left", 0L);
			names = null;
			// Center is 1 here, while ContentAlignment and TextJustify2 give it 2.
			nameValues.put("Center", 1L);
			names = null;
			nameValues.put("Right", 2L);
			names = null;
			nameValues.put("Leftwards", 3L);
			names = null;
			nameValues.put("Rightwards", 4L);
			names = null;
		}});
	}

}
