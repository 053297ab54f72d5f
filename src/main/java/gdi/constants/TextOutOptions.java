package gdi.constants;

import app.text.EnumBase;

/**
 * Text output options.
 */
public final class TextOutOptions extends EnumBase {

	static {
		// Each value is a single bit, so options combine by OR, e.g. ETO_OPAQUE | ETO_CLIPPED = 2
		// | 4 = 6.
		register(new FlagEnumInfo(TextOutOptions.class, Long.class) {
			{
				constants.put("ETO_OPAQUE", 2L);
				lookupCache = null;
				constants.put("ETO_CLIPPED", 4L);
				lookupCache = null;
				constants.put("ETO_GLYPH_INDEX", 16L);
				lookupCache = null;
				constants.put("ETO_RTLREADING", 128L);
				lookupCache = null;
				constants.put("ETO_NO_RECT", 256L);
				lookupCache = null;
				constants.put("ETO_SMALL_CHARS", 512L);
				lookupCache = null;
				constants.put("ETO_NUMERICSLOCAL", 1024L);
				lookupCache = null;
				constants.put("ETO_NUMERICSLATIN", 2048L);
				lookupCache = null;
				constants.put("ETO_IGNORELANGUAGE", 4096L);
				lookupCache = null;
				constants.put("ETO_PDY", 8192L);
				lookupCache = null;
				// 65536 is bit 16. The bits 1, 8, 32 and 64 have no name here.
				constants.put("ETO_REVERSE_INDEX_MAP", 65536L);
				lookupCache = null;
			}
		});
	}
}
