package app.css.value;

import app.text.EnumBase;

public final class CropCrossMode extends EnumBase {

	static {
		// None comes last as 2, after Crop 0 and Cross 1.
		EnumBase.register(new EnumBase.PlainEnumInfo(CropCrossMode.class, Integer.class) {{
			valueMap.put("Crop", 0L);
			valueCache = null;
			valueMap.put("Cross", 1L);
			valueCache = null;
			valueMap.put("None", 2L);
			valueCache = null;
		}});
	}

}
