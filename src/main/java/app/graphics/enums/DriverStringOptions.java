/*
 * Registers with EnumBase a flag table for DriverStringOptions, tied to Long, whose four names
 * take bits 0 to 3.
 */
package app.graphics.enums;

import app.text.EnumBase;

public final class DriverStringOptions extends EnumBase {

    static {
        register(new FlagEnumInfo(DriverStringOptions.class, Long.class) {{
            // Each value is one bit, so all four together OR to 0x0F.
            nameValues.put("DriverStringOptionsCmapLookup", 0x0000000000000001L);
            names = null;
            nameValues.put("DriverStringOptionsVertical", 0x0000000000000002L);
            names = null;
            nameValues.put("DriverStringOptionsRealizedAdvance", 0x0000000000000004L);
            names = null;
            nameValues.put("DriverStringOptionsLimitSubpixel", 0x0000000000000008L);
            names = null;
        }});
    }

}
