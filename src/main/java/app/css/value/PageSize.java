/*
 * Registers eight page-size names with EnumBase at class initialization, numbered 0 to 7 in
 * listing order.
 */
package app.css.value;

import app.text.EnumBase;

public final class PageSize extends EnumBase {
	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(PageSize.class, Integer.class) {
			{
				// Values follow this listing only, for example "B5" is 3 and "Letter" is 5.
				nameValues.put("A5", 0L);
				names = null;
				nameValues.put("A4", 1L);
				names = null;
				nameValues.put("A3", 2L);
				names = null;
				nameValues.put("B5", 3L);
				names = null;
				nameValues.put("B4", 4L);
				names = null;
				nameValues.put("Letter", 5L);
				names = null;
				nameValues.put("Legal", 6L);
				names = null;
				nameValues.put("Ledger", 7L);
				names = null;
			}
		});
	}
}
