package app.css.value;

import app.text.EnumBase;

public final class CursorType extends EnumBase {

	static {
		// Eighteen names take 0 through 17 with no gaps. Url at 17 is the largest code in these
		// types, well inside int range.
		EnumBase.register(new EnumBase.PlainEnumInfo(CursorType.class, Integer.class) {{
			valueMap.put("Auto", 0L);
			valueCache = null;
			valueMap.put("Crosshair", 1L);
			valueCache = null;
			valueMap.put("Default", 2L);
			valueCache = null;
			valueMap.put("Pointer", 3L);
			valueCache = null;
			valueMap.put("Move", 4L);
			valueCache = null;
			// The eight resize cursors hold the contiguous codes 5 to 12.
			valueMap.put("EResize", 5L);
			valueCache = null;
			valueMap.put("NEResize", 6L);
			valueCache = null;
			valueMap.put("NWResize", 7L);
			valueCache = null;
			valueMap.put("NResize", 8L);
			valueCache = null;
			valueMap.put("SEResize", 9L);
			valueCache = null;
			valueMap.put("SWResize", 10L);
			valueCache = null;
			valueMap.put("SResize", 11L);
			valueCache = null;
			valueMap.put("WResize", 12L);
			valueCache = null;
			valueMap.put("Text", 13L);
			valueCache = null;
			valueMap.put("Wait", 14L);
			valueCache = null;
			valueMap.put("Progress", 15L);
			valueCache = null;
			valueMap.put("Help", 16L);
			valueCache = null;
			valueMap.put("Url", 17L);
			valueCache = null;
		}});
	}

}
