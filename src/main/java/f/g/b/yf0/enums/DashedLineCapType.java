/*
 * Registers three plain name/value pairs, 0, 2 and 3, under an Integer value type at class
 * initialization.
 */
package f.g.b.yf0.enums;

import app.text.EnumBase;

public final class DashedLineCapType extends EnumBase
{
    static
    {
        register(new PlainEnumInfo(DashedLineCapType.class, Integer.class)
        {{
            nameValues.put("DashedLineCapTypeFlat", 0L);
            names = null;
            // Value 1 is skipped, so 2 follows 0 directly.
            nameValues.put("DashedLineCapTypeRound", 2L);
            names = null;
            nameValues.put("DashedLineCapTypeTriangle", 3L);
            names = null;
        }});
    }
}
