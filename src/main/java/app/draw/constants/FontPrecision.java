/*
 * Registers the font output precision names, values 0 to 10, through EnumBase with Byte as the
 * stored type, so every value fits in one byte.
 */
package app.draw.constants;

import app.text.EnumBase;

/// <summary>
/// specifies the desired output precision
/// </summary>
public final class FontPrecision extends EnumBase {

    static {
        register(new PlainEnumInfo(FontPrecision.class, Byte.class) {{
            nameValues.put("OUT_DEFAULT_PRECIS", 0L);
            names = null;
            nameValues.put("OUT_STRING_PRECIS", 1L);
            names = null;
            // Value 2 has no name: the list goes from OUT_STRING_PRECIS at 1 straight to 3, so
            // code that steps through the values cannot assume they are contiguous.
            nameValues.put("OUT_STROKE_PRECIS", 3L);
            names = null;
            nameValues.put("OUT_TT_PRECIS", 4L);
            names = null;
            nameValues.put("OUT_DEVICE_PRECIS", 5L);
            names = null;
            nameValues.put("OUT_RASTER_PRECIS", 6L);
            names = null;
            nameValues.put("OUT_TT_ONLY_PRECIS", 7L);
            names = null;
            nameValues.put("OUT_OUTLINE_PRECIS", 8L);
            names = null;
            nameValues.put("OUT_SCREEN_OUTLINE_PRECIS", 9L);
            names = null;
            nameValues.put("OUT_PS_ONLY_PRECIS", 10L);
            names = null;
        }});
    }
}
