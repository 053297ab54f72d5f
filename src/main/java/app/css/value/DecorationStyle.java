/*
 * Registers five decoration style names, Dotted through Wavy, as codes 0 to 4 at class
 * initialization.
 */
package app.css.value;

import app.text.EnumBase;

/** All the decoration style values that CSS accepts. */
public final class DecorationStyle extends EnumBase
{
    static
    {
        register(new PlainEnumInfo(DecorationStyle.class, Integer.class)
                 {{ nameValues.put("Dotted", Long.valueOf(0));
                    names = null;
                    nameValues.put("Dashed", Long.valueOf(1));
                    names = null;
                    nameValues.put("Solid", Long.valueOf(2));
                    names = null;
                    nameValues.put("Double", Long.valueOf(3));
                    names = null;
                    nameValues.put("Wavy", Long.valueOf(4));
                    names = null;
                 }});
    }
}
