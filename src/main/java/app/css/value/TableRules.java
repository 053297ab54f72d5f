/*
 * Registers "None", "Rows" and "Columns" with EnumBase at class initialization, as 0, 1 and 2.
 */
package app.css.value;

import app.text.EnumBase;

public final class TableRules extends EnumBase {
	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(TableRules.class, Integer.class) {
			{
				nameValues.put("None", 0L);
				names = null;
				nameValues.put("Rows", 1L);
				names = null;
				nameValues.put("Columns", 2L);
				names = null;
			}
		});
	}
}
