/*
 * Registers five plain name/value pairs, 0 through 4, with a Long value type during static
 * initialization.
 */
package f.g.b.yf0.enums;

import app.text.EnumBase;

public final class WrapModeType extends EnumBase
{
    static
    {
        register(new PlainEnumInfo(WrapModeType.class, Long.class)
        {{
            nameValues.put("WrapModeTile", 0L);
            names = null;
            nameValues.put("WrapModeTileFlipX", 1L);
            names = null;
            nameValues.put("WrapModeTileFlipY", 2L);
            names = null;
            nameValues.put("WrapModeTileFlipXY", 3L);
            names = null;
            // 4 follows the four values 0 to 3 with no gap.
            nameValues.put("WrapModeClamp", 4L);
            names = null;
        }});
    }
}
