/*
 * Registers two name/value pairs, 1 and 2, through FlagEnumInfo with a Long value type when the
 * class initializes.
 */
package f.g.b.yf0.enums;

import app.text.EnumBase;

public final class CustomLineCapDataPath extends EnumBase
{
    static
    {
        register(new FlagEnumInfo(CustomLineCapDataPath.class, Long.class)
        {{
            // Each value is a distinct single bit, so both together give 1|2 = 3.
            nameValues.put("CustomLineCapDataFillPath", 1L);
            names = null;
            nameValues.put("CustomLineCapDataLinePath", 2L);
            names = null;
        }});
    }
}
