/*
 * Registers the text-output option names through a FlagEnumInfo rather than a PlainEnumInfo, at
 * class load.
 */
package gdi.constants2;

import app.text.EnumBase;

public final class ExtTextOutOption extends EnumBase {
	static {
		// Every value is a single distinct bit, so options combine by OR: ETO_OPAQUE with
		// ETO_CLIPPED gives 0x0002 + 0x0004 = 0x0006, while bits 0x0001 and 0x0008 belong to no
		// name.
		register(new FlagEnumInfo(ExtTextOutOption.class, Long.class) {{
			nameValues.put("ETO_OPAQUE", 0x0002L);
			names = null;
			nameValues.put("ETO_CLIPPED", 0x0004L);
			names = null;
			nameValues.put("ETO_GLYPH_INDEX", 0x0010L);
			names = null;
			nameValues.put("ETO_RTLREADING", 0x0080L);
			names = null;
			nameValues.put("ETO_NO_RECT", 0x0100L);
			names = null;
			nameValues.put("ETO_SMALL_CHARS", 0x0200L);
			names = null;
			nameValues.put("ETO_NUMERICSLOCAL", 0x0400L);
			names = null;
			nameValues.put("ETO_NUMERICSLATIN", 0x0800L);
			names = null;
			nameValues.put("ETO_IGNORELANGUAGE", 0x1000L);
			names = null;
			nameValues.put("ETO_PDY", 0x2000L);
			names = null;
			nameValues.put("ETO_REVERSE_INDEX_MAP", 0x10000L);
			names = null;
		}});
	}
}
