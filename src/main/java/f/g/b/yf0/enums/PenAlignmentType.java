/*
 * Registers five plain name/value pairs, 0 through 4, with an Integer value type. The anonymous
 * subclass's initializer fills them in before register gets the object.
 */
package f.g.b.yf0.enums;

import app.text.EnumBase;

public final class PenAlignmentType extends EnumBase
{
    static
    {
        register(new PlainEnumInfo(PenAlignmentType.class, Integer.class)
        {{
            nameValues.put("PenAlignmentCenter", 0L);
            names = null;
            nameValues.put("PenAlignmentInset", 1L);
            names = null;
            nameValues.put("PenAlignmentLeft", 2L);
            names = null;
            nameValues.put("PenAlignmentOutset", 3L);
            names = null;
            nameValues.put("PenAlignmentRight", 4L);
            names = null;
        }});
    }
}
