/*
 * Registers with EnumBase a plain table for PixelOffsetMode, tied to Byte, with five names on
 * codes 0 through 4 in listing order.
 */
package app.graphics.enums;

import app.text.EnumBase;

public final class PixelOffsetMode extends EnumBase {

    static {
        register(new PlainEnumInfo(PixelOffsetMode.class, Byte.class) {{
            // Each put is paired with names = null, a pairing every entry in the block keeps.
            nameValues.put("PixelOffsetModeDefault", 0x00L);
            names = null;
            nameValues.put("PixelOffsetModeHighSpeed", 0x01L);
            names = null;
            nameValues.put("PixelOffsetModeHighQuality", 0x02L);
            names = null;
            nameValues.put("PixelOffsetModeNone", 0x03L);
            names = null;
            nameValues.put("PixelOffsetModeHalf", 0x04L);
            names = null;
        }});
    }

}
