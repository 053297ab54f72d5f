/*
 * Registers three plain name/value pairs, 0, 1 and 3, with an Integer value type during static
 * initialization.
 */
package f.g.b.yf0.enums;

import app.text.EnumBase;

public final class PathPointType extends EnumBase
{
    static
    {
        register(new PlainEnumInfo(PathPointType.class, Integer.class)
        {{
            nameValues.put("PathPointTypeStart", 0L);
            names = null;
            nameValues.put("PathPointTypeLine", 1L);
            names = null;
            // Value 2 is skipped.
            nameValues.put("PathPointTypeBezier", 3L);
            names = null;
        }});
    }
}
