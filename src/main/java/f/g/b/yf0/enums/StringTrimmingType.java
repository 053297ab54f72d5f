/*
 * Registers six plain name/value pairs, 0 through 5, with an Integer value type during static
 * initialization.
 */
package f.g.b.yf0.enums;

import app.text.EnumBase;

public final class StringTrimmingType extends EnumBase
{
    static
    {
        // Integer is the declared value type, and 0 through 5 fit it with room to spare.
        register(new PlainEnumInfo(StringTrimmingType.class, Integer.class)
        {{
            nameValues.put("StringTrimmingNone", 0L);
            names = null;
            nameValues.put("StringTrimmingCharacter", 1L);
            names = null;
            nameValues.put("StringTrimmingWord", 2L);
            names = null;
            nameValues.put("StringTrimmingEllipsisCharacter", 3L);
            names = null;
            nameValues.put("StringTrimmingEllipsisWord", 4L);
            names = null;
            nameValues.put("StringTrimmingEllipsisPath", 5L);
            names = null;
        }});
    }
}
