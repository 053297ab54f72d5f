package gdi.constants2;

import app.text.EncodeTask;

public final class ExtTextOutOption extends EncodeTask {
	static {
		// Each value is a single bit, so options combine by OR. For example, ETO_OPAQUE |
		// ETO_CLIPPED = 0x6.
		register(new FlagEnumInfo(ExtTextOutOption.class, Long.class) {{
			nameValues.put("ETO_OPAQUE", 0x0002L);
			cache = null;
			nameValues.put("ETO_CLIPPED", 0x0004L);
			cache = null;
			nameValues.put("ETO_GLYPH_INDEX", 0x0010L);
			cache = null;
			nameValues.put("ETO_RTLREADING", 0x0080L);
			cache = null;
			nameValues.put("ETO_NO_RECT", 0x0100L);
			cache = null;
			nameValues.put("ETO_SMALL_CHARS", 0x0200L);
			cache = null;
			nameValues.put("ETO_NUMERICSLOCAL", 0x0400L);
			cache = null;
			nameValues.put("ETO_NUMERICSLATIN", 0x0800L);
			cache = null;
			nameValues.put("ETO_IGNORELANGUAGE", 0x1000L);
			cache = null;
			nameValues.put("ETO_PDY", 0x2000L);
			cache = null;
			// This is bit 16; 0x4000 and 0x8000 have no name here.
			nameValues.put("ETO_REVERSE_INDEX_MAP", 0x10000L);
			cache = null;
		}});
	}
}
