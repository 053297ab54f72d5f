/*
 * Registers twelve baseline names with EnumBase at class initialization, numbered 0 to 11 in
 * listing order.
 */
package app.css.value;

import app.text.EnumBase;

public final class DominantBaseline2 extends EnumBase {
	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(DominantBaseline2.class, Integer.class) {
			{
				// The order differs from AlignmentBaseline2: here "Baseline" is 0 and "Central" is
				// 6, whereas there they are 1 and 4, so a value from one class does not name the
				// same keyword in the other.
				nameValues.put("Baseline", 0L);
				names = null;
				nameValues.put("UseScript", 1L);
				names = null;
				nameValues.put("BeforeEdge", 2L);
				names = null;
				nameValues.put("TextBeforeEdge", 3L);
				names = null;
				nameValues.put("AfterEdge", 4L);
				names = null;
				nameValues.put("TextAfterEdge", 5L);
				names = null;
				nameValues.put("Central", 6L);
				names = null;
				nameValues.put("Middle", 7L);
				names = null;
				nameValues.put("Ideographic", 8L);
				names = null;
				nameValues.put("Alphabetic", 9L);
				names = null;
				nameValues.put("Hanging", 10L);
				names = null;
				nameValues.put("Mathematical", 11L);
				names = null;
			}
		});
	}
}
