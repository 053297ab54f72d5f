/*
 * Registers with EnumBase a plain table for CombineMode, tied to Byte, with six names on the
 * consecutive codes 0 through 5.
 */
package app.graphics.enums;

import app.text.EnumBase;

public final class CombineMode extends EnumBase {

    static {
        // The values are written as long literals, yet all of them, 0 to 5, lie well inside the
        // Byte range of -128 to 127.
        register(new PlainEnumInfo(CombineMode.class, Byte.class) {{
            nameValues.put("CombineModeReplace", 0x00L);
            names = null;
            nameValues.put("CombineModeIntersect", 0x01L);
            names = null;
            nameValues.put("CombineModeUnion", 0x02L);
            names = null;
            nameValues.put("CombineModeXor", 0x03L);
            names = null;
            nameValues.put("CombineModeExclude", 0x04L);
            names = null;
            nameValues.put("CombineModeComplement", 0x05L);
            names = null;
        }});
    }

}
