/*
 * Registers with EnumBase a flag table for PaletteStyle, tied to Long, whose three names take bits
 * 0, 1 and 2, so together they OR to 0x07.
 */
package app.graphics.enums;

import app.text.EnumBase;

public final class PaletteStyle extends EnumBase {

    static {
        register(new FlagEnumInfo(PaletteStyle.class, Long.class) {{
            nameValues.put("PaletteStyleHasAlpha", 0x0000000000000001L);
            names = null;
            nameValues.put("PaletteStyleGrayScale", 0x0000000000000002L);
            names = null;
            nameValues.put("PaletteStyleHalftone", 0x0000000000000004L);
            names = null;
        }});
    }

}
