package gdi.constants;

import app.text.EnumBase;

/**
 * Pen style.
 */
public final class PenStyle extends EnumBase {

	static {
		// PS_COSMETIC, PS_ENDCAP_ROUND, PS_JOIN_ROUND and PS_SOLID all share 0, so 0 maps back to
		// no single name.
		register(new FlagEnumInfo(PenStyle.class, Long.class) {
			{
				/*
				 * Pen Styles  */
				constants.put("PS_COSMETIC", 0L);
				lookupCache = null;
				constants.put("PS_ENDCAP_ROUND", 0L);
				lookupCache = null;
				constants.put("PS_JOIN_ROUND", 0L);
				lookupCache = null;
				constants.put("PS_SOLID", 0L);
				lookupCache = null;
				// Styles 0 to 8 are sequential codes, not bits. For example, 3 equals 1 | 2.
				constants.put("PS_DASH", 1L);       /* ------- */
				lookupCache = null;
				constants.put("PS_DOT", 2L);        /* ....... */
				lookupCache = null;
				constants.put("PS_DASHDOT", 3L);    /* _._._._ */
				lookupCache = null;
				constants.put("PS_DASHDOTDOT", 4L); /* _.._.._ */
				lookupCache = null;
				constants.put("PS_NULL", 5L);
				lookupCache = null;
				constants.put("PS_INSIDEFRAME", 6L);
				lookupCache = null;
				constants.put("PS_USERSTYLE", 7L);
				lookupCache = null;
				constants.put("PS_ALTERNATE", 8L);
				lookupCache = null;
				constants.put("PS_ENDCAP_SQUARE", 256L);
				lookupCache = null;
				constants.put("PS_ENDCAP_FLAT", 512L);
				lookupCache = null;
				constants.put("PS_JOIN_BEVEL", 4096L);
				lookupCache = null;
				constants.put("PS_JOIN_MITER", 8192L);
				lookupCache = null;
				// The masks 0xF, 0xF00, 0xF000 and 0xF0000 split a value into fields. For example,
				// 70145 = 65536 | 4096 | 512 | 1 is GEOMETRIC, BEVEL, FLAT and DASH.
				constants.put("PS_GEOMETRIC", 65536L);
				lookupCache = null;
				/*
				 * Extended pens
				 */
				/* Pen styles (ps)
				 */
				constants.put("StyleMask", 15L);
				lookupCache = null;
				/* End cap shapes (ec)
				 */
				constants.put("EndCapMask", 3840L);
				lookupCache = null;
				/* Join styles (j)
				 */
				constants.put("JoinMask", 61440L);
				lookupCache = null;
				/* Type (t)
				 */
				constants.put("TypeMask", 983040L);
				lookupCache = null;
			}
		});
	}
}
