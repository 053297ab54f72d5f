/*
 * Registers four plain name/value pairs, 0 through 3, with an Integer value type during the
 * class's static initialization.
 */
package f.g.b.yf0.enums;

import app.text.EnumBase;

public final class LineJoinType extends EnumBase
{
    static
    {
        register(new PlainEnumInfo(LineJoinType.class, Integer.class)
        {{
            nameValues.put("LineJoinTypeMiter", 0L);
            names = null;
            nameValues.put("LineJoinTypeBevel", 1L);
            names = null;
            nameValues.put("LineJoinTypeRound", 2L);
            names = null;
            // 3 is the highest value and follows 2 without a gap.
            nameValues.put("LineJoinTypeMiterClipped", 3L);
            names = null;
        }});
    }
}
