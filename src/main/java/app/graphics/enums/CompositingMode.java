/*
 * Registers with EnumBase a plain, Byte-tied table for CompositingMode holding two names, on codes
 * 0 and 1.
 */
package app.graphics.enums;

import app.text.EnumBase;

public final class CompositingMode extends EnumBase {

    static {
        register(new PlainEnumInfo(CompositingMode.class, Byte.class) {{
            nameValues.put("CompositingModeSourceOver", 0x00L);
            names = null;
            nameValues.put("CompositingModeSourceCopy", 0x01L);
            names = null;
        }});
    }

}
