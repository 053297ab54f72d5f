package app.graphics.enums;

import app.text.EncodeTask;

public final class SmoothingMode extends EncodeTask {

    static {
        // Byte-sized values 0x00 to 0x05 in one contiguous run, with 0 named SmoothingModeDefault.
        register(new EnumInfo(SmoothingMode.class, Byte.class) {{
            nameValues.put("SmoothingModeDefault", 0x00L);
            lookupCache = null;
            nameValues.put("SmoothingModeHighSpeed", 0x01L);
            lookupCache = null;
            nameValues.put("SmoothingModeHighQuality", 0x02L);
            lookupCache = null;
            nameValues.put("SmoothingModeNone", 0x03L);
            lookupCache = null;
            nameValues.put("SmoothingModeAntiAlias8x4", 0x04L);
            lookupCache = null;
            nameValues.put("SmoothingModeAntiAlias8x8", 0x05L);
            lookupCache = null;
        }});
    }

}
