/*
 * Registers three single-bit values, 1, 2 and 8, through FlagEnumInfo with an Integer value type.
 */
package f.g.b.yf0.enums;

import app.text.EnumBase;

public final class PathPointFlags extends EnumBase
{
    static
    {
        register(new FlagEnumInfo(PathPointFlags.class, Integer.class)
        {{
            nameValues.put("PathPointTypeDashMode", 1L);
            names = null;
            nameValues.put("PathPointTypePathMarker", 2L);
            names = null;
            // Bit value 4 is skipped; all three set together give 1|2|8 = 11.
            nameValues.put("PathPointTypeCloseSubpath", 8L);
            names = null;
        }});
    }
}
