/*
 * Registers pen-style names through a FlagEnumInfo, with four mask entries in the same table that
 * mark out the style, end-cap, join and type bit fields.
 */
package gdi.constants2;

import app.text.EnumBase;

public final class PenStyle extends EnumBase {
	static {
		register(new FlagEnumInfo(PenStyle.class, Long.class) {{
			// PS_COSMETIC, PS_ENDCAP_ROUND, PS_JOIN_ROUND and PS_SOLID all map to 0, the zero
			// value of their fields, so the value 0 alone cannot tell them apart.
			nameValues.put("PS_COSMETIC", 0L);
			names = null;
			nameValues.put("PS_ENDCAP_ROUND", 0L);
			names = null;
			nameValues.put("PS_JOIN_ROUND", 0L);
			names = null;
			nameValues.put("PS_SOLID", 0L);
			names = null;
			nameValues.put("PS_DASH", 1L);           /* ------- */
			names = null;
			nameValues.put("PS_DOT", 2L);            /* ....... */
			names = null;
			nameValues.put("PS_DASHDOT", 3L);        /* _._._._ */
			names = null;
			nameValues.put("PS_DASHDOTDOT", 4L);     /* _.._.._ */
			names = null;
			nameValues.put("PS_NULL", 5L);
			names = null;
			nameValues.put("PS_INSIDEFRAME", 6L);
			names = null;
			nameValues.put("PS_USERSTYLE", 7L);
			names = null;
			nameValues.put("PS_ALTERNATE", 8L);
			names = null;
			nameValues.put("PS_ENDCAP_SQUARE", 0x00000100L);
			names = null;
			nameValues.put("PS_ENDCAP_FLAT", 0x00000200L);
			names = null;
			nameValues.put("PS_JOIN_BEVEL", 0x00001000L);
			names = null;
			nameValues.put("PS_JOIN_MITER", 0x00002000L);
			names = null;
			nameValues.put("PS_GEOMETRIC", 0x00010000L);
			names = null;
			// Styles 0 to 8 lie inside StyleMask; for example 0x12201 ANDed with StyleMask gives 1
			// (PS_DASH), with EndCapMask 0x200 (PS_ENDCAP_FLAT), with JoinMask 0x2000
			// (PS_JOIN_MITER) and with TypeMask 0x10000 (PS_GEOMETRIC).
			nameValues.put("StyleMask", 0x0000000FL);
			names = null;
			nameValues.put("EndCapMask", 0x00000F00L);
			names = null;
			nameValues.put("JoinMask", 0x0000F000L);
			names = null;
			nameValues.put("TypeMask", 0x000F0000L);
			names = null;
		}});
	}
}
