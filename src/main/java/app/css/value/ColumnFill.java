/*
 * Registers "Balance" as 0 and "Auto" as 1 with EnumBase when the class is first initialized.
 */
package app.css.value;

import app.text.EnumBase;

// balance, auto;

public final class ColumnFill extends EnumBase {
	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(ColumnFill.class, Integer.class) {
			{
				nameValues.put("Balance", 0L);
				names = null;
				nameValues.put("Auto", 1L);
				names = null;
			}
		});
	}
}
