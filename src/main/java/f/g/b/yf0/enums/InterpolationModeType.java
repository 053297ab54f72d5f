/*
 * Registers eight plain name/value pairs, numbered 0 through 7, with a Byte value type during
 * static initialization. The double-brace form fills the info object before register receives it.
 */
package f.g.b.yf0.enums;

import app.text.EnumBase;

public final class InterpolationModeType extends EnumBase
{
    static
    {
        // Byte suits this range, since the top value 7 is far below Byte.MAX_VALUE of 127.
        register(new PlainEnumInfo(InterpolationModeType.class, Byte.class)
        {{
            nameValues.put("InterpolationModeDefault", 0L);
            names = null;
            nameValues.put("InterpolationModeLowQuality", 1L);
            names = null;
            nameValues.put("InterpolationModeHighQuality", 2L);
            names = null;
            nameValues.put("InterpolationModeBilinear", 3L);
            names = null;
            nameValues.put("InterpolationModeBicubic", 4L);
            names = null;
            nameValues.put("InterpolationModeNearestNeighbor", 5L);
            names = null;
            nameValues.put("InterpolationModeHighQualityBilinear", 6L);
            names = null;
            nameValues.put("InterpolationModeHighQualityBicubic", 7L);
            names = null;
        }});
    }
}
