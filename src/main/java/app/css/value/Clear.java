package app.css.value;

import app.text.EnumBase;

public final class Clear extends EnumBase {
	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(Clear.class, Integer.class) {
			{
				// Both is 2 and None 3, so this None differs from Float's None at 2.
				nameValues.put("Left", 0L);
				valueCache = null;
				nameValues.put("Right", 1L);
				valueCache = null;
				nameValues.put("Both", 2L);
				valueCache = null;
				nameValues.put("None", 3L);
				valueCache = null;
			}
		});
	}
}
