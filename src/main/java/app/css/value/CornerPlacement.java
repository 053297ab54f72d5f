/*
 * Registers five corner placement names with codes 0 to 4: the four corners as 0 to 3, then Angle
 * as 4.
 */
package app.css.value;

import app.text.EnumBase;

/** All the corner placement values that CSS accepts. */
public final class CornerPlacement extends EnumBase
{
    static
    {
        // The anonymous subclass is built and filled before register is called, so register
        // receives every name at once.
        register(new PlainEnumInfo(CornerPlacement.class, Integer.class)
                 {{ nameValues.put("TopLeft", Long.valueOf(0));
                    names = null;
                    nameValues.put("TopRight", Long.valueOf(1));
                    names = null;
                    nameValues.put("BottomLeft", Long.valueOf(2));
                    names = null;
                    nameValues.put("BottomRight", Long.valueOf(3));
                    names = null;
                    nameValues.put("Angle", Long.valueOf(4));
                    names = null;
                 }});
    }
}
