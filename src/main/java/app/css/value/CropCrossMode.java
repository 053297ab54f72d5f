/*
 * Registers three names with EnumBase at class initialization; here None is last, at 2, not 0.
 */
package app.css.value;

import app.text.EnumBase;

public final class CropCrossMode extends EnumBase {

	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(CropCrossMode.class, Integer.class) {{
			nameValues.put("Crop", 0L);
			names = null;
			nameValues.put("Cross", 1L);
			names = null;
			nameValues.put("None", 2L);
			names = null;
		}});
	}

}
