package app.graphics.enums;

import app.text.EncodeTask;

public final class CompositingQuality extends EncodeTask {

    static {
        // Byte-sized values start at 0x01, and no name is registered for 0, unlike the other Byte
        // tables here that begin at zero.
        register(new EnumInfo(CompositingQuality.class, Byte.class) {{
            nameValues.put("CompositingQualityDefault", 0x01L);
            lookupCache = null;
            nameValues.put("CompositingQualityHighSpeed", 0x02L);
            lookupCache = null;
            nameValues.put("CompositingQualityHighQuality", 0x03L);
            lookupCache = null;
            nameValues.put("CompositingQualityGammaCorrected", 0x04L);
            lookupCache = null;
            nameValues.put("CompositingQualityAssumeLinear", 0x05L);
            lookupCache = null;
        }});
    }

}
