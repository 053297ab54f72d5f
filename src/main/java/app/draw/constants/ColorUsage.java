package app.draw.constants;

import app.text.EnumBase;

/// <summary>
/// How the colors of a DIB's color table are given: RGB values, palette indexes or none
/// </summary>
public final class ColorUsage extends EnumBase {

    static {
        register(new PlainEnumInfo(ColorUsage.class, Integer.class) {{
            nameValues.put("DIB_RGB_COLORS", 0x0000L);
            names = null;
            nameValues.put("DIB_PAL_COLORS", 0x0001L);
            names = null;
            nameValues.put("DIB_PAL_INDICES", 0x0002L);
            names = null;
        }});
    }
}
