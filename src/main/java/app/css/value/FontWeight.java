/*
 * Registers four font weight names, Normal, Bold, Bolder and Lighter, as codes 0 to 3 at class
 * initialization.
 */
package app.css.value;

import app.text.EnumBase;

/** All the font weight values that CSS accepts. */
public final class FontWeight extends EnumBase
{
    static
    {
        register(new PlainEnumInfo(FontWeight.class, Integer.class)
                 {{ nameValues.put("Normal", Long.valueOf(0));
                    names = null;
                    nameValues.put("Bold", Long.valueOf(1));
                    names = null;
                    nameValues.put("Bolder", Long.valueOf(2));
                    names = null;
                    // Lighter holds 3 as a literal, so moving this line would not change its code.
                    nameValues.put("Lighter", Long.valueOf(3));
                    names = null;
                 }});
    }
}
