/*
 * Registers ten alignment names with EnumBase when the class initializes, numbered 0 to 9 in
 * listed order, and sets names to null after each put.
 */
package app.css.value;

import app.text.EnumBase;

public final class VerticalAlign2 extends EnumBase {

	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(VerticalAlign2.class, Integer.class) {{
			nameValues.put("Baseline", 0L);
			names = null;
			nameValues.put("Sub", 1L);
			names = null;
			nameValues.put("Super", 2L);
			names = null;
			nameValues.put("Top", 3L);
			names = null;
			nameValues.put("TextTop", 4L);
			names = null;
			nameValues.put("Middle", 5L);
			names = null;
			nameValues.put("Bottom", 6L);
			names = null;
			nameValues.put("TextBottom", 7L);
			names = null;
			// Percentage 8 and Length 9 close the run after the eight names from Baseline to
			// TextBottom.
			nameValues.put("Percentage", 8L);
			names = null;
			nameValues.put("Length", 9L);
			names = null;
		}});
	}

}
