/*
 * Passes text output option flags to register through FlagEnumInfo; every code is a distinct power
 * of two, so combining options with OR makes no two of them overlap.
 */
package gdi.constants;

import app.text.EnumBase;

/**
 * Text output options.
 */
public final class TextOutOptions extends EnumBase {

	static {
		register(new FlagEnumInfo(TextOutOptions.class, Long.class) {
			{
				// For example ETO_OPAQUE|ETO_CLIPPED is 6. Bit 1 is the lowest bit used, and bits
				// 0, 3, 5, 6, 14 and 15 carry no name.
				nameValues.put("ETO_OPAQUE", 2L);
				names = null;
				nameValues.put("ETO_CLIPPED", 4L);
				names = null;
				nameValues.put("ETO_GLYPH_INDEX", 16L);
				names = null;
				nameValues.put("ETO_RTLREADING", 128L);
				names = null;
				nameValues.put("ETO_NO_RECT", 256L);
				names = null;
				nameValues.put("ETO_SMALL_CHARS", 512L);
				names = null;
				nameValues.put("ETO_NUMERICSLOCAL", 1024L);
				names = null;
				nameValues.put("ETO_NUMERICSLATIN", 2048L);
				names = null;
				nameValues.put("ETO_IGNORELANGUAGE", 4096L);
				names = null;
				nameValues.put("ETO_PDY", 8192L);
				names = null;
				nameValues.put("ETO_REVERSE_INDEX_MAP", 65536L);
				names = null;
			}
		});
	}
}
