/*
 * Registers ten border style names with codes 0 to 9, in the order listed, through an anonymous
 * PlainEnumInfo filled in its own instance initializer.
 */
package app.css.value;

import app.text.EnumBase;

/** All the border styles that CSS accepts. */
public final class BorderStyle extends EnumBase
{
    static
    {
        register(new PlainEnumInfo(BorderStyle.class, Integer.class)
                 {{ nameValues.put("None", Long.valueOf(0));
                    names = null;
                    nameValues.put("Hidden", Long.valueOf(1));
                    names = null;
                    nameValues.put("Dotted", Long.valueOf(2));
                    names = null;
                    nameValues.put("Dashed", Long.valueOf(3));
                    names = null;
                    nameValues.put("Solid", Long.valueOf(4));
                    names = null;
                    nameValues.put("Double", Long.valueOf(5));
                    names = null;
                    nameValues.put("Groove", Long.valueOf(6));
                    names = null;
                    nameValues.put("Ridge", Long.valueOf(7));
                    names = null;
                    nameValues.put("Inset", Long.valueOf(8));
                    names = null;
                    nameValues.put("Outset", Long.valueOf(9));
                    // The reset after every put, this last one included, leaves names null when
                    // register receives the object.
                    names = null;
                 }});
    }
}
