package app.graphics.enums;

import app.text.EncodeTask;

public final class CompositingMode extends EncodeTask {

    static {
        // Byte-sized values: SourceOver is 0 and SourceCopy is 1.
        register(new EnumInfo(CompositingMode.class, Byte.class) {{
            nameValues.put("CompositingModeSourceOver", 0x00L);
            lookupCache = null;
            nameValues.put("CompositingModeSourceCopy", 0x01L);
            lookupCache = null;
        }});
    }

}
