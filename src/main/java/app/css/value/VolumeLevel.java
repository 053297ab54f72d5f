/*
 * Registers five volume names with EnumBase at class initialization, numbered 0 to 4 so that
 * values rise from "XLow" to "XHigh".
 */
package app.css.value;

import app.text.EnumBase;

// values: x-low, low, medium, high, x-high

public final class VolumeLevel extends EnumBase {
	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(VolumeLevel.class, Integer.class) {
			{
				nameValues.put("XLow", 0L);
				names = null;
				nameValues.put("Low", 1L);
				names = null;
				nameValues.put("Medium", 2L);
				names = null;
				nameValues.put("High", 3L);
				names = null;
				nameValues.put("XHigh", 4L);
				names = null;
			}
		});
	}
}
