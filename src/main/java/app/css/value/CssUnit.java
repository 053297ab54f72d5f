package app.css.value;

import app.text.EnumBase;

public final class CssUnit extends EnumBase {
	static {
		// Twenty units numbered 0 to 19. Number 0 and Percent 1 come first, then lengths Ems to Pc
		// (2 to 9), angles 10 to 12, times 13 and 14, frequencies 15 and 16, and resolutions 17 to
		// 19.
		EnumBase.register(new EnumBase.PlainEnumInfo(CssUnit.class, Integer.class) {
			{
				nameValues.put("Number", 0L);
				valueCache = null;
				nameValues.put("Percent", 1L);
				valueCache = null;
				nameValues.put("Ems", 2L);
				valueCache = null;
				nameValues.put("Exs", 3L);
				valueCache = null;
				nameValues.put("Px", 4L);
				valueCache = null;
				nameValues.put("Cm", 5L);
				valueCache = null;
				nameValues.put("Mm", 6L);
				valueCache = null;
				nameValues.put("In", 7L);
				valueCache = null;
				nameValues.put("Pt", 8L);
				valueCache = null;
				nameValues.put("Pc", 9L);
				valueCache = null;
				nameValues.put("Deg", 10L);
				valueCache = null;
				nameValues.put("Rad", 11L);
				valueCache = null;
				nameValues.put("Grad", 12L);
				valueCache = null;
				nameValues.put("Ms", 13L);
				valueCache = null;
				nameValues.put("S", 14L);
				valueCache = null;
				nameValues.put("Hz", 15L);
				valueCache = null;
				nameValues.put("Khz", 16L);
				valueCache = null;
				nameValues.put("Dpi", 17L);
				valueCache = null;
				nameValues.put("Dpcm", 18L);
				valueCache = null;
				nameValues.put("Dppx", 19L);
				valueCache = null;
			}
		});
	}
}
