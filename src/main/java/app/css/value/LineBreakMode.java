/*
 * Registers four line break mode names, Auto, Loose, Normal and Strict, as codes 0 to 3 at class
 * initialization.
 */
package app.css.value;

import app.text.EnumBase;

/** All the line break modes that CSS accepts. */
public final class LineBreakMode extends EnumBase
{
    static
    {
        register(new PlainEnumInfo(LineBreakMode.class, Integer.class)
                 {{ nameValues.put("Auto", Long.valueOf(0));
                    names = null;
                    nameValues.put("Loose", Long.valueOf(1));
                    names = null;
                    // Normal is 2 here, unlike the classes that list it first at 0.
                    nameValues.put("Normal", Long.valueOf(2));
                    names = null;
                    nameValues.put("Strict", Long.valueOf(3));
                    names = null;
                 }});
    }
}
