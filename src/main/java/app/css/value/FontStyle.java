/*
 * Registers three font style names, Normal, Italic and Oblique, as codes 0, 1 and 2 at class
 * initialization.
 */
package app.css.value;

import app.text.EnumBase;

/** All the font style values that CSS accepts. */
public final class FontStyle extends EnumBase
{
    static
    {
        register(new PlainEnumInfo(FontStyle.class, Integer.class)
                 {{ nameValues.put("Normal", Long.valueOf(0));
                    names = null;
                    nameValues.put("Italic", Long.valueOf(1));
                    names = null;
                    nameValues.put("Oblique", Long.valueOf(2));
                    // names is null once this last reset runs.
                    names = null;
                 }});
    }
}
