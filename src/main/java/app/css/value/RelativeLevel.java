package app.css.value;

import app.text.EnumBase;

// below, level, above, higher, lower

public final class RelativeLevel extends EnumBase {
	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(RelativeLevel.class, Integer.class) {
			{
				// Numbers follow the list, not height: Higher 3 and Lower 4 come after Above 2.
				nameValues.put("Below", 0L);
				valueCache = null;
				nameValues.put("Level", 1L);
				valueCache = null;
				nameValues.put("Above", 2L);
				valueCache = null;
				nameValues.put("Higher", 3L);
				valueCache = null;
				nameValues.put("Lower", 4L);
				valueCache = null;
			}
		});
	}
}
