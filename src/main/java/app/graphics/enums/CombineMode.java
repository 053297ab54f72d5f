package app.graphics.enums;

import app.text.EncodeTask;

public final class CombineMode extends EncodeTask {

    static {
        // Byte-sized values 0x00 to 0x05; value 0 is named CombineModeReplace, so zero maps to a
        // name.
        register(new EnumInfo(CombineMode.class, Byte.class) {{
            nameValues.put("CombineModeReplace", 0x00L);
            lookupCache = null;
            nameValues.put("CombineModeIntersect", 0x01L);
            lookupCache = null;
            nameValues.put("CombineModeUnion", 0x02L);
            lookupCache = null;
            nameValues.put("CombineModeXor", 0x03L);
            lookupCache = null;
            nameValues.put("CombineModeExclude", 0x04L);
            lookupCache = null;
            nameValues.put("CombineModeComplement", 0x05L);
            lookupCache = null;
        }});
    }

}
