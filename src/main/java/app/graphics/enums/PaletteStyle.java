package app.graphics.enums;

import app.text.EncodeTask;

public final class PaletteStyle extends EncodeTask {

    static {
        // Three single-bit Long flags; HasAlpha with Halftone is 0x1 | 0x4 = 0x5.
        register(new FlagsEnumInfo(PaletteStyle.class, Long.class) {{
            nameValues.put("PaletteStyleHasAlpha", 0x0000000000000001L);
            lookupCache = null;
            nameValues.put("PaletteStyleGrayScale", 0x0000000000000002L);
            lookupCache = null;
            nameValues.put("PaletteStyleHalftone", 0x0000000000000004L);
            lookupCache = null;
        }});
    }

}
