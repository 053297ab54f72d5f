package gdi.constants2;

import app.text.EncodeTask;

public final class BackgroundMode extends EncodeTask {
	static {
		// Only 1 and 2 are named; 0 has no entry.
		register(new PlainEnumInfo(BackgroundMode.class, Long.class) {{
			nameValues.put("TRANSPARENT", 1L);
			cache = null;
			nameValues.put("OPAQUE", 2L);
			cache = null;
		}});
	}
}
