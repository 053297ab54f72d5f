/*
 * Registers with EnumBase a plain table for BitmapDataType, tied to Long, mapping
 * BitmapDataTypePixel to 0 and BitmapDataTypeCompressed to 1.
 */
package app.graphics.enums;

import app.text.EnumBase;

public final class BitmapDataType extends EnumBase {

    static {
        register(new PlainEnumInfo(BitmapDataType.class, Long.class) {{
            nameValues.put("BitmapDataTypePixel", 0x0000000000000000L);
            names = null;
            nameValues.put("BitmapDataTypeCompressed", 0x0000000000000001L);
            names = null;
        }});
    }

}
