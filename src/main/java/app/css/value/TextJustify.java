/*
 * Registers seven justification names with EnumBase at class initialization, numbered 0 to 6 in
 * listing order.
 */
package app.css.value;

import app.text.EnumBase;

// auto, none, inter-word, inter-ideograph, inter-cluster, distribute, kashida

public final class TextJustify extends EnumBase {
	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(TextJustify.class, Integer.class) {
			{
				nameValues.put("Auto", 0L);
				names = null;
				nameValues.put("None", 1L);
				names = null;
				// The three "Inter" names take 2 to 4, between "None" at 1 and "Distribute" at 5.
				nameValues.put("InterWord", 2L);
				names = null;
				nameValues.put("InterIdeograph", 3L);
				names = null;
				nameValues.put("InterCluster", 4L);
				names = null;
				nameValues.put("Distribute", 5L);
				names = null;
				nameValues.put("Kashida", 6L);
				names = null;
			}
		});
	}
}
