/*
 * Registers five fit names with EnumBase at class initialization, numbered 0 to 4 in listing
 * order, so "Fill" is 0 and "ScaleDown" is 4.
 */
package app.css.value;

import app.text.EnumBase;

// fill, contain, cover, none, scale-down

public final class ObjectFit extends EnumBase {
	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(ObjectFit.class, Integer.class) {
			{
				nameValues.put("Fill", 0L);
				names = null;
				nameValues.put("Contain", 1L);
				names = null;
				nameValues.put("Cover", 2L);
				names = null;
				nameValues.put("None", 3L);
				names = null;
				nameValues.put("ScaleDown", 4L);
				names = null;
			}
		});
	}
}
