package gdi.constants2;

import app.text.EncodeTask;

/**
 * Every code has bit 31 set, so each one exceeds Integer.MAX_VALUE and needs the Long value type.
 */
public final class StockObject extends EncodeTask {
	static {
		register(new PlainEnumInfo(StockObject.class, Long.class) {{
			nameValues.put("WHITE_BRUSH", 0x80000000L);
			cache = null;
			nameValues.put("LTGRAY_BRUSH", 0x80000001L);
			cache = null;
			nameValues.put("GRAY_BRUSH", 0x80000002L);
			cache = null;
			nameValues.put("DKGRAY_BRUSH", 0x80000003L);
			cache = null;
			nameValues.put("BLACK_BRUSH", 0x80000004L);
			cache = null;
			nameValues.put("NULL_BRUSH", 0x80000005L);
			cache = null;
			nameValues.put("WHITE_PEN", 0x80000006L);
			cache = null;
			nameValues.put("BLACK_PEN", 0x80000007L);
			cache = null;
			nameValues.put("NULL_PEN", 0x80000008L);
			cache = null;
			// The sequence skips 0x80000009: NULL_PEN is 0x80000008 and OEM_FIXED_FONT is
			// 0x8000000A.
			nameValues.put("OEM_FIXED_FONT", 0x8000000AL);
			cache = null;
			nameValues.put("ANSI_FIXED_FONT", 0x8000000BL);
			cache = null;
			nameValues.put("ANSI_VAR_FONT", 0x8000000CL);
			cache = null;
			nameValues.put("SYSTEM_FONT", 0x8000000DL);
			cache = null;
			nameValues.put("DEVICE_DEFAULT_FONT", 0x8000000EL);
			cache = null;
			nameValues.put("DEFAULT_PALETTE", 0x8000000FL);
			cache = null;
			nameValues.put("SYSTEM_FIXED_FONT", 0x80000010L);
			cache = null;
			nameValues.put("DEFAULT_GUI_FONT", 0x80000011L);
			cache = null;
			nameValues.put("DC_BRUSH", 0x80000012L);
			cache = null;
			nameValues.put("DC_PEN", 0x80000013L);
			cache = null;
		}});
	}
}
