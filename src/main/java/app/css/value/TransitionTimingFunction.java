package app.css.value;

import app.text.EnumBase;

public final class TransitionTimingFunction extends EnumBase {
	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(TransitionTimingFunction.class, Integer.class) {
			{
				// CubicBezier at 5 is a single number like the others, and the enum holds no
				// control points.
				nameValues.put("Linear", 0L);
				valueCache = null;
				nameValues.put("Ease", 1L);
				valueCache = null;
				nameValues.put("EaseIn", 2L);
				valueCache = null;
				nameValues.put("EaseOut", 3L);
				valueCache = null;
				nameValues.put("EaseInOut", 4L);
				valueCache = null;
				nameValues.put("CubicBezier", 5L);
				valueCache = null;
			}
		});
	}
}
