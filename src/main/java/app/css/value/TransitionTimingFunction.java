/*
 * Registers six timing-function names with EnumBase at class initialization, numbered 0 to 5 in
 * listing order, with "Linear" at 0 and "CubicBezier" at 5.
 */
package app.css.value;

import app.text.EnumBase;

public final class TransitionTimingFunction extends EnumBase {
	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(TransitionTimingFunction.class, Integer.class) {
			{
				nameValues.put("Linear", 0L);
				names = null;
				nameValues.put("Ease", 1L);
				names = null;
				nameValues.put("EaseIn", 2L);
				names = null;
				nameValues.put("EaseOut", 3L);
				names = null;
				nameValues.put("EaseInOut", 4L);
				names = null;
				nameValues.put("CubicBezier", 5L);
				names = null;
			}
		});
	}
}
