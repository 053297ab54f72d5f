package app.css.value;

import app.text.EnumBase;

public final class SystemFontKind extends EnumBase {

	static {
		// Six kinds numbered 0 to 5, StatusBar last. Registration happens only at class
		// initialization.
		EnumBase.register(new EnumBase.PlainEnumInfo(SystemFontKind.class, Integer.class) {{
			valueMap.put("Caption", 0L);
			valueCache = null;
			valueMap.put("Icon", 1L);
			valueCache = null;
			valueMap.put("Menu", 2L);
			valueCache = null;
			valueMap.put("MessageBox", 3L);
			valueCache = null;
			valueMap.put("SmallCaption", 4L);
			valueCache = null;
			valueMap.put("StatusBar", 5L);
			valueCache = null;
		}});
	}

}
