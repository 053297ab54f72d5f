package f.g.b.yf0.enums;

import app.text.EnumBase;

public final class PathPointType extends EnumBase
{
    static
    {
        register(new PlainEnumInfo(PathPointType.class, Integer.class)
        {{
            nameValues.put("PathPointTypeStart", 0L);
            valueCache = null;
            nameValues.put("PathPointTypeLine", 1L);
            valueCache = null;
            // Value 2 is skipped, so it has no name in this table.
            nameValues.put("PathPointTypeBezier", 3L);
            valueCache = null;
        }});
    }
}
