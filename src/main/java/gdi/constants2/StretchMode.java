package gdi.constants2;

import app.text.EncodeTask;

public final class StretchMode extends EncodeTask {
	static {
		// Registered with Integer.class although the literals are long; codes 1 to 4 all fit in an
		// int.
		register(new PlainEnumInfo(StretchMode.class, Integer.class) {{
			nameValues.put("STRETCH_ANDSCANS", 1L);
			cache = null;
			nameValues.put("STRETCH_ORSCANS", 2L);
			cache = null;
			nameValues.put("STRETCH_DELETESCANS", 3L);
			cache = null;
			nameValues.put("STRETCH_HALFTONE", 4L);
			cache = null;
		}});
	}
}
