/*
 * Registers two plain name/value pairs, 0 and 1, with an Integer value type from the class's
 * static initializer.
 */
package f.g.b.yf0.enums;

import app.text.EnumBase;

public final class CustomLineCapDataType extends EnumBase
{
    static
    {
        register(new PlainEnumInfo(CustomLineCapDataType.class, Integer.class)
        {{
            nameValues.put("CustomLineCapDataTypeDefault", 0L);
            names = null;
            nameValues.put("CustomLineCapDataTypeAdjustableArrow", 1L);
            names = null;
        }});
    }
}
