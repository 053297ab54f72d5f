/*
 * Registers the four world-transform mode names, numbered 1 to 4 in list order, as a plain table
 * when the class loads.
 */
package gdi.constants2;

import app.text.EnumBase;

public final class WorldTransformMode extends EnumBase {
	static {
		register(new PlainEnumInfo(WorldTransformMode.class, Long.class) {{
			nameValues.put("MWT_IDENTITY", 1L);
			names = null;
			nameValues.put("MWT_LEFTMULTIPLY", 2L);
			names = null;
			nameValues.put("MWT_RIGHTMULTIPLY", 3L);
			names = null;
			nameValues.put("MWT_SET", 4L);
			names = null;
		}});
	}
}
