package gdi.constants2;

import app.text.EncodeTask;

public final class PolyFillMode extends EncodeTask {
	static {
		// Only 1 and 2 are named.
		register(new PlainEnumInfo(PolyFillMode.class, Long.class) {{
			nameValues.put("ALTERNATE", 1L);
			cache = null;
			nameValues.put("WINDING", 2L);
			cache = null;
		}});
	}
}
