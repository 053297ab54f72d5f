package app.css.value;

import app.text.EnumBase;

// auto, none, inter-word, inter-ideograph, inter-cluster, distribute, kashida

public final class TextJustify extends EnumBase {
	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(TextJustify.class, Integer.class) {
			{
				// Auto is 0 and None is 1, and the order follows the list above, so a new name
				// after Kashida takes 7.
				nameValues.put("Auto", 0L);
				valueCache = null;
				nameValues.put("None", 1L);
				valueCache = null;
				nameValues.put("InterWord", 2L);
				valueCache = null;
				nameValues.put("InterIdeograph", 3L);
				valueCache = null;
				nameValues.put("InterCluster", 4L);
				valueCache = null;
				nameValues.put("Distribute", 5L);
				valueCache = null;
				nameValues.put("Kashida", 6L);
				valueCache = null;
			}
		});
	}
}
