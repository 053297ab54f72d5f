/*
 * Registers three plain name/value pairs, 0 through 2, with a Long value type when the class is
 * first initialized.
 */
package f.g.b.yf0.enums;

import app.text.EnumBase;

public final class ImageDataType extends EnumBase
{
    static
    {
        register(new PlainEnumInfo(ImageDataType.class, Long.class)
        {{
            nameValues.put("ImageDataTypeUnknown", 0L);
            names = null;
            nameValues.put("ImageDataTypeBitmap", 1L);
            names = null;
            nameValues.put("ImageDataTypeMetafile", 2L);
            names = null;
        }});
    }
}
