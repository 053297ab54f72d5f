/*
 * Registers four fit names with EnumBase when the class initializes, from Fill at 0 up to Slice at
 * 3.
 */
package app.css.value;

import app.text.EnumBase;

public final class ObjectFit2 extends EnumBase {

	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(ObjectFit2.class, Integer.class) {{
			nameValues.put("Fill", 0L);
			names = null;
			nameValues.put("Hidden", 1L);
			names = null;
			nameValues.put("Meet", 2L);
			names = null;
			nameValues.put("Slice", 3L);
			names = null;
		}});
	}

}
