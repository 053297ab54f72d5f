/*
 * Registers with EnumBase a plain table for SmoothingMode, tied to Byte, with six names on codes 0
 * through 5.
 */
package app.graphics.enums;

import app.text.EnumBase;

public final class SmoothingMode extends EnumBase {

    static {
        register(new PlainEnumInfo(SmoothingMode.class, Byte.class) {{
            nameValues.put("SmoothingModeDefault", 0x00L);
            names = null;
            nameValues.put("SmoothingModeHighSpeed", 0x01L);
            names = null;
            nameValues.put("SmoothingModeHighQuality", 0x02L);
            names = null;
            nameValues.put("SmoothingModeNone", 0x03L);
            names = null;
            // Digits such as 8x4 in a name are not its code: SmoothingModeAntiAlias8x4 is 4 and
            // SmoothingModeAntiAlias8x8 is 5.
            nameValues.put("SmoothingModeAntiAlias8x4", 0x04L);
            names = null;
            nameValues.put("SmoothingModeAntiAlias8x8", 0x05L);
            names = null;
        }});
    }

}
