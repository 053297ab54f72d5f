/*
 * Passes pen style names and bit masks to register through FlagEnumInfo, so the codes form bit
 * groups: the style in the low four bits, then groups for end cap, join and type. Four names share
 * the code 0.
 */
package gdi.constants;

import app.text.EnumBase;

/**
 * Pen style.
 */
public final class PenStyle extends EnumBase {

	static {
		register(new FlagEnumInfo(PenStyle.class, Long.class) {
			{
				/*
				 * Pen Styles  */
				nameValues.put("PS_COSMETIC", 0L);
				names = null;
				nameValues.put("PS_ENDCAP_ROUND", 0L);
				names = null;
				nameValues.put("PS_JOIN_ROUND", 0L);
				names = null;
				nameValues.put("PS_SOLID", 0L);
				names = null;
				nameValues.put("PS_DASH", 1L);       /* ------- */
				names = null;
				nameValues.put("PS_DOT", 2L);        /* ....... */
				names = null;
				nameValues.put("PS_DASHDOT", 3L);    /* _._._._ */
				names = null;
				nameValues.put("PS_DASHDOTDOT", 4L); /* _.._.._ */
				names = null;
				nameValues.put("PS_NULL", 5L);
				names = null;
				nameValues.put("PS_INSIDEFRAME", 6L);
				names = null;
				nameValues.put("PS_USERSTYLE", 7L);
				names = null;
				nameValues.put("PS_ALTERNATE", 8L);
				names = null;
				nameValues.put("PS_ENDCAP_SQUARE", 256L);
				names = null;
				nameValues.put("PS_ENDCAP_FLAT", 512L);
				names = null;
				nameValues.put("PS_JOIN_BEVEL", 4096L);
				names = null;
				nameValues.put("PS_JOIN_MITER", 8192L);
				names = null;
				nameValues.put("PS_GEOMETRIC", 65536L);
				names = null;
				/*
				 * Extended pens
				 */
				/* Pen styles (ps)
				 */
				nameValues.put("StyleMask", 15L);
				names = null;
				/* End cap shapes (ec)
				 */
				nameValues.put("EndCapMask", 3840L);
				names = null;
				/* Join styles (j)
				 */
				nameValues.put("JoinMask", 61440L);
				names = null;
				/* Type (t)
				 */
				nameValues.put("TypeMask", 983040L);
				names = null;
			}
		});
	}
}
