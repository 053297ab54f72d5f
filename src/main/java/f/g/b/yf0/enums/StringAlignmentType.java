/*
 * Registers three plain name/value pairs, 0 through 2, with a Long value type when the class is
 * initialized.
 */
package f.g.b.yf0.enums;

import app.text.EnumBase;

public final class StringAlignmentType extends EnumBase
{
    static
    {
        register(new PlainEnumInfo(StringAlignmentType.class, Long.class)
        {{
            nameValues.put("StringAlignmentNear", 0L);
            names = null;
            nameValues.put("StringAlignmentCenter", 1L);
            names = null;
            nameValues.put("StringAlignmentFar", 2L);
            names = null;
        }});
    }
}
