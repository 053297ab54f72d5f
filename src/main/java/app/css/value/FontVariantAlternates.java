/*
 * Registers eight font variant alternates names with codes 0 to 7 when the class initializes,
 * through a PlainEnumInfo filled in its instance initializer.
 */
package app.css.value;

import app.text.EnumBase;

/** All the font variant alternates values that CSS accepts. */
public final class FontVariantAlternates extends EnumBase
{
    static
    {
        register(new PlainEnumInfo(FontVariantAlternates.class, Integer.class)
                 {{ nameValues.put("Normal", Long.valueOf(0));
                    names = null;
                    nameValues.put("Stylistic", Long.valueOf(1));
                    names = null;
                    nameValues.put("HistoricalForms", Long.valueOf(2));
                    names = null;
                    nameValues.put("Styleset", Long.valueOf(3));
                    names = null;
                    nameValues.put("CharacterVariant", Long.valueOf(4));
                    names = null;
                    nameValues.put("Swash", Long.valueOf(5));
                    names = null;
                    nameValues.put("Ornaments", Long.valueOf(6));
                    names = null;
                    // Annotation holds 7, the highest code, so the next free code is 8.
                    nameValues.put("Annotation", Long.valueOf(7));
                    names = null;
                 }});
    }
}
