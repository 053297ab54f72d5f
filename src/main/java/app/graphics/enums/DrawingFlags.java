/*
 * Registers with EnumBase a flag table for DrawingFlags, tied to Short, holding three
 * single-letter names.
 */
package app.graphics.enums;

import app.text.EnumBase;

public final class DrawingFlags extends EnumBase {

    static {
        register(new FlagEnumInfo(DrawingFlags.class, Short.class) {{
            nameValues.put("C", 0x0002L);
            names = null;
            nameValues.put("R", 0x0008L);
            names = null;
            nameValues.put("P", 0x0016L);
            names = null;
        }});
    }

}
