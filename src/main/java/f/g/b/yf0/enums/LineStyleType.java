/*
 * Registers six plain name/value pairs, 0 through 5, with an Integer value type from a static
 * block that runs once when the class is initialized.
 */
package f.g.b.yf0.enums;

import app.text.EnumBase;

public final class LineStyleType extends EnumBase
{
    static
    {
        register(new PlainEnumInfo(LineStyleType.class, Integer.class)
        {{
            nameValues.put("LineStyleSolid", 0L);
            names = null;
            nameValues.put("LineStyleDash", 1L);
            names = null;
            nameValues.put("LineStyleDot", 2L);
            names = null;
            nameValues.put("LineStyleDashDot", 3L);
            names = null;
            nameValues.put("LineStyleDashDotDot", 4L);
            names = null;
            // 5 is the last and highest value, placed after the contiguous 0 through 4.
            nameValues.put("LineStyleCustom", 5L);
            names = null;
        }});
    }
}
