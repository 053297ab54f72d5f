/*
 * Registers six volume names with EnumBase when the class initializes, from Silent at 0 through
 * XLoud at 5.
 */
package app.css.value;

import app.text.EnumBase;

public final class VolumeLevel2 extends EnumBase {

	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(VolumeLevel2.class, Integer.class) {{
			nameValues.put("Silent", 0L);
			names = null;
			nameValues.put("XSoft", 1L);
			names = null;
			nameValues.put("Soft", 2L);
			names = null;
			// Medium is 3 here, but it is 1 in BorderWidth and 2 in StrengthLevel.
			nameValues.put("Medium", 3L);
			names = null;
			nameValues.put("Loud", 4L);
			names = null;
			nameValues.put("XLoud", 5L);
			names = null;
		}});
	}

}
