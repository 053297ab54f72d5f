package gdi.constants2;

import app.text.EncodeTask;

public final class HatchStyle extends EncodeTask {
	static {
		// Codes 0 to 11 are contiguous, and 0 names HS_HORIZONTAL, so 0 cannot mean "no hatch" in
		// this table.
		register(new PlainEnumInfo(HatchStyle.class, Long.class) {{
			nameValues.put("HS_HORIZONTAL", 0L);
			cache = null;
			nameValues.put("HS_VERTICAL", 1L);
			cache = null;
			nameValues.put("HS_FDIAGONAL", 2L);
			cache = null;
			nameValues.put("HS_BDIAGONAL", 3L);
			cache = null;
			nameValues.put("HS_CROSS", 4L);
			cache = null;
			nameValues.put("HS_DIAGCROSS", 5L);
			cache = null;
			nameValues.put("HS_SOLIDCLR", 6L);
			cache = null;
			nameValues.put("HS_DITHEREDCLR", 7L);
			cache = null;
			nameValues.put("HS_SOLIDTEXTCLR", 8L);
			cache = null;
			nameValues.put("HS_DITHEREDTEXTCLR", 9L);
			cache = null;
			nameValues.put("HS_SOLIDBKCLR", 10L);
			cache = null;
			nameValues.put("HS_DITHEREDBKCLR", 11L);
			cache = null;
		}});
	}
}
