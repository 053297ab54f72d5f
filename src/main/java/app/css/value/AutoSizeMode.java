package app.css.value;

import app.text.EnumBase;

// auto, fontsize, textsize, maxsize

public final class AutoSizeMode extends EnumBase {
	static {
		// Values follow the list above, 0 to 3, so a new name appended takes 4.
		EnumBase.register(new EnumBase.PlainEnumInfo(AutoSizeMode.class, Integer.class) {
			{
				nameValues.put("Auto", 0L);
				valueCache = null;
				nameValues.put("FontSize", 1L);
				valueCache = null;
				nameValues.put("TextSize", 2L);
				valueCache = null;
				nameValues.put("MaxSize", 3L);
				valueCache = null;
			}
		});
	}
}
