/*
 * Passes GDI stock object names to register with Long codes starting at 2147483648, one above
 * Integer.MAX_VALUE, so none fits a signed int. Each code is one higher than the previous one
 * except at a single gap.
 */
package gdi.constants;

import app.text.EnumBase;

/**
 * GDI stock object identifiers.
 */
public final class StockObject extends EnumBase {

	static {
		register(new PlainEnumInfo(StockObject.class, Long.class) {
			{
				// WHITE_BRUSH at 2147483648 is 2 to the 31st, the lowest code here; the brushes
				// and pens follow at +1 steps up to NULL_PEN at 2147483656.
				nameValues.put("WHITE_BRUSH", 2147483648L);
				names = null;
				nameValues.put("LTGRAY_BRUSH", 2147483649L);
				names = null;
				nameValues.put("GRAY_BRUSH", 2147483650L);
				names = null;
				nameValues.put("DKGRAY_BRUSH", 2147483651L);
				names = null;
				nameValues.put("BLACK_BRUSH", 2147483652L);
				names = null;
				nameValues.put("NULL_BRUSH", 2147483653L);
				names = null;
				nameValues.put("WHITE_PEN", 2147483654L);
				names = null;
				nameValues.put("BLACK_PEN", 2147483655L);
				names = null;
				nameValues.put("NULL_PEN", 2147483656L);
				names = null;
				// The code after NULL_PEN (2147483656) is 2147483658, so 2147483657 has no name;
				// from here the codes rise by one again up to DC_PEN at 2147483667.
				nameValues.put("OEM_FIXED_FONT", 2147483658L);
				names = null;
				nameValues.put("ANSI_FIXED_FONT", 2147483659L);
				names = null;
				nameValues.put("ANSI_VAR_FONT", 2147483660L);
				names = null;
				nameValues.put("SYSTEM_FONT", 2147483661L);
				names = null;
				nameValues.put("DEVICE_DEFAULT_FONT", 2147483662L);
				names = null;
				nameValues.put("DEFAULT_PALETTE", 2147483663L);
				names = null;
				nameValues.put("SYSTEM_FIXED_FONT", 2147483664L);
				names = null;
				nameValues.put("DEFAULT_GUI_FONT", 2147483665L);
				names = null;
				nameValues.put("DC_BRUSH", 2147483666L);
				names = null;
				nameValues.put("DC_PEN", 2147483667L);
				names = null;
			}
		});
	}
}
