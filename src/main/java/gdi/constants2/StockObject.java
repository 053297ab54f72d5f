/*
 * Registers the stock-object names with their numeric codes as a plain table when the class loads.
 */
package gdi.constants2;

import app.text.EnumBase;

public final class StockObject extends EnumBase {
	static {
		register(new PlainEnumInfo(StockObject.class, Long.class) {{
			// Every value has the top bit 0x80000000 set, with the low bits giving an index from 0
			// to 0x13; WHITE_BRUSH alone is 2147483648, already above Integer.MAX_VALUE, so these
			// values need the Long value type.
			nameValues.put("WHITE_BRUSH", 0x80000000L);
			names = null;
			nameValues.put("LTGRAY_BRUSH", 0x80000001L);
			names = null;
			nameValues.put("GRAY_BRUSH", 0x80000002L);
			names = null;
			nameValues.put("DKGRAY_BRUSH", 0x80000003L);
			names = null;
			nameValues.put("BLACK_BRUSH", 0x80000004L);
			names = null;
			nameValues.put("NULL_BRUSH", 0x80000005L);
			names = null;
			nameValues.put("WHITE_PEN", 0x80000006L);
			names = null;
			nameValues.put("BLACK_PEN", 0x80000007L);
			names = null;
			nameValues.put("NULL_PEN", 0x80000008L);
			names = null;
			// Index 9 is skipped: NULL_PEN is 0x80000008 and OEM_FIXED_FONT jumps to 0x8000000A,
			// so 0x80000009 maps to no name.
			nameValues.put("OEM_FIXED_FONT", 0x8000000AL);
			names = null;
			nameValues.put("ANSI_FIXED_FONT", 0x8000000BL);
			names = null;
			nameValues.put("ANSI_VAR_FONT", 0x8000000CL);
			names = null;
			nameValues.put("SYSTEM_FONT", 0x8000000DL);
			names = null;
			nameValues.put("DEVICE_DEFAULT_FONT", 0x8000000EL);
			names = null;
			nameValues.put("DEFAULT_PALETTE", 0x8000000FL);
			names = null;
			nameValues.put("SYSTEM_FIXED_FONT", 0x80000010L);
			names = null;
			nameValues.put("DEFAULT_GUI_FONT", 0x80000011L);
			names = null;
			nameValues.put("DC_BRUSH", 0x80000012L);
			names = null;
			nameValues.put("DC_PEN", 0x80000013L);
			names = null;
		}});
	}
}
