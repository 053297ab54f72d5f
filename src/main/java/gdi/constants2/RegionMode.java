/*
 * Registers five region-combining mode names numbered 1 through 5 as a plain table; none uses 0
 * and none repeats a value.
 */
package gdi.constants2;

import app.text.EnumBase;

public final class RegionMode extends EnumBase {
	static {
		register(new PlainEnumInfo(RegionMode.class, Long.class) {{
			nameValues.put("RGN_AND", 1L);
			names = null;
			nameValues.put("RGN_OR", 2L);
			names = null;
			nameValues.put("RGN_XOR", 3L);
			names = null;
			nameValues.put("RGN_DIFF", 4L);
			names = null;
			nameValues.put("RGN_COPY", 5L);
			names = null;
		}});
	}
}
