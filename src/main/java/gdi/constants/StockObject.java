package gdi.constants;

import app.text.EnumBase;

/**
 * GDI stock object identifiers.
 */
public final class StockObject extends EnumBase {

	static {
		// Every value is 2147483648 (2^31) plus an index, e.g. DC_PEN = 2147483648 + 19. These
		// exceed Integer.MAX_VALUE (2147483647), so only the Long value type given here holds
		// them.
		register(new PlainEnumInfo(StockObject.class, Long.class) {
			{
				constants.put("WHITE_BRUSH", 2147483648L);
				lookupCache = null;
				constants.put("LTGRAY_BRUSH", 2147483649L);
				lookupCache = null;
				constants.put("GRAY_BRUSH", 2147483650L);
				lookupCache = null;
				constants.put("DKGRAY_BRUSH", 2147483651L);
				lookupCache = null;
				constants.put("BLACK_BRUSH", 2147483652L);
				lookupCache = null;
				constants.put("NULL_BRUSH", 2147483653L);
				lookupCache = null;
				constants.put("WHITE_PEN", 2147483654L);
				lookupCache = null;
				constants.put("BLACK_PEN", 2147483655L);
				lookupCache = null;
				constants.put("NULL_PEN", 2147483656L);
				lookupCache = null;
				// Index 9 (2147483657) has no entry, so after NULL_PEN at index 8 the font codes
				// resume at index 10.
				constants.put("OEM_FIXED_FONT", 2147483658L);
				lookupCache = null;
				constants.put("ANSI_FIXED_FONT", 2147483659L);
				lookupCache = null;
				constants.put("ANSI_VAR_FONT", 2147483660L);
				lookupCache = null;
				constants.put("SYSTEM_FONT", 2147483661L);
				lookupCache = null;
				constants.put("DEVICE_DEFAULT_FONT", 2147483662L);
				lookupCache = null;
				constants.put("DEFAULT_PALETTE", 2147483663L);
				lookupCache = null;
				constants.put("SYSTEM_FIXED_FONT", 2147483664L);
				lookupCache = null;
				constants.put("DEFAULT_GUI_FONT", 2147483665L);
				lookupCache = null;
				constants.put("DC_BRUSH", 2147483666L);
				lookupCache = null;
				constants.put("DC_PEN", 2147483667L);
				lookupCache = null;
			}
		});
	}
}
