package gdi.constants2;

import app.text.EncodeTask;

public final class WorldTransformMode extends EncodeTask {
	static {
		// Codes run 1 to 4; 0 is not named.
		register(new PlainEnumInfo(WorldTransformMode.class, Long.class) {{
			nameValues.put("MWT_IDENTITY", 1L);
			cache = null;
			nameValues.put("MWT_LEFTMULTIPLY", 2L);
			cache = null;
			nameValues.put("MWT_RIGHTMULTIPLY", 3L);
			cache = null;
			nameValues.put("MWT_SET", 4L);
			cache = null;
		}});
	}
}
