package app.graphics.enums;

import app.text.EncodeTask;

public final class PixelOffsetMode extends EncodeTask {

    static {
        // Byte-sized values 0x00 to 0x04 that fit in one signed byte; value 0 is named
        // PixelOffsetModeDefault.
        register(new EnumInfo(PixelOffsetMode.class, Byte.class) {{
            nameValues.put("PixelOffsetModeDefault", 0x00L);
            lookupCache = null;
            nameValues.put("PixelOffsetModeHighSpeed", 0x01L);
            lookupCache = null;
            nameValues.put("PixelOffsetModeHighQuality", 0x02L);
            lookupCache = null;
            nameValues.put("PixelOffsetModeNone", 0x03L);
            lookupCache = null;
            nameValues.put("PixelOffsetModeHalf", 0x04L);
            lookupCache = null;
        }});
    }

}
