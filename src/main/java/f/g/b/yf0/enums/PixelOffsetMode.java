/*
 * Registers five plain values for PixelOffsetMode, 0 through 4, all small enough for the
 * Byte.class passed with the class.
 */
package f.g.b.yf0.enums;

import app.text.EnumBase;

public final class PixelOffsetMode extends EnumBase {
	static {
		register(new PlainEnumInfo(PixelOffsetMode.class, Byte.class) {{
			nameValues.put("PixelOffsetModeDefault", 0L);
			names = null;
			nameValues.put("PixelOffsetModeHighSpeed", 1L);
			names = null;
			nameValues.put("PixelOffsetModeHighQuality", 2L);
			names = null;
			nameValues.put("PixelOffsetModeNone", 3L);
			names = null;
			nameValues.put("PixelOffsetModeHalf", 4L);
			names = null;
		}});
	}
}
