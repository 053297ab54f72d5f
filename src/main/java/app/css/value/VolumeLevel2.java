package app.css.value;

import app.text.EnumBase;

public final class VolumeLevel2 extends EnumBase {

	static {
		// Six levels, 0 to 5: Silent is 0, Medium 3 and XLoud 5.
		EnumBase.register(new EnumBase.PlainEnumInfo(VolumeLevel2.class, Integer.class) {{
			valueMap.put("Silent", 0L);
			valueCache = null;
			valueMap.put("XSoft", 1L);
			valueCache = null;
			valueMap.put("Soft", 2L);
			valueCache = null;
			valueMap.put("Medium", 3L);
			valueCache = null;
			valueMap.put("Loud", 4L);
			valueCache = null;
			valueMap.put("XLoud", 5L);
			valueCache = null;
		}});
	}

}
