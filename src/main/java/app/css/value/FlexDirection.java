/*
 * Registers four direction names with EnumBase when the class initializes; each reverse form sits
 * one above its base, so Row is 0 and RowReverse is 1.
 */
package app.css.value;

import app.text.EnumBase;

public final class FlexDirection extends EnumBase {

	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(FlexDirection.class, Integer.class) {{
			nameValues.put("Row", 0L);
			names = null;
			nameValues.put("RowReverse", 1L);
			names = null;
			nameValues.put("Column", 2L);
			names = null;
			nameValues.put("ColumnReverse", 3L);
			names = null;
		}});
	}

}
