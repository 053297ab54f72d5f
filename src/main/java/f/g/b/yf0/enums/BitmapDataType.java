/*
 * Registers two plain values under BitmapDataType, 0 and 1, when the class is first initialized.
 */
package f.g.b.yf0.enums;

import app.text.EnumBase;

public final class BitmapDataType extends EnumBase {
	static {
		register(new PlainEnumInfo(BitmapDataType.class, Long.class) {{
			nameValues.put("BitmapDataTypePixel", 0L);
			names = null;
			nameValues.put("BitmapDataTypeCompressed", 1L);
			names = null;
		}});
	}
}
