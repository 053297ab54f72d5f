/*
 * Registers five align items names with the codes 0 to 4, in the order listed, when the class is
 * initialized; the class declares nothing else.
 */
package app.css.value;

import app.text.EnumBase;

/** All the align items values that CSS accepts. */
public final class AlignItems extends EnumBase
{
    static
    {
        register(new PlainEnumInfo(AlignItems.class, Integer.class)
                 {{ nameValues.put("FlexStart", Long.valueOf(0));
                    names = null;
                    nameValues.put("FlexEnd", Long.valueOf(1));
                    names = null;
                    nameValues.put("Center", Long.valueOf(2));
                    names = null;
                    nameValues.put("Baseline", Long.valueOf(3));
                    names = null;
                    // Stretch holds 4, the last code, so the next free code is 5.
                    nameValues.put("Stretch", Long.valueOf(4));
                    names = null;
                 }});
    }
}
