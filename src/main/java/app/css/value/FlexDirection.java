package app.css.value;

import app.text.EnumBase;

public final class FlexDirection extends EnumBase {

	static {
		// Codes 0 to 3 follow listed order: Row 0, ColumnReverse 3.
		EnumBase.register(new EnumBase.PlainEnumInfo(FlexDirection.class, Integer.class) {{
			valueMap.put("Row", 0L);
			valueCache = null;
			valueMap.put("RowReverse", 1L);
			valueCache = null;
			valueMap.put("Column", 2L);
			valueCache = null;
			valueMap.put("ColumnReverse", 3L);
			valueCache = null;
		}});
	}

}
