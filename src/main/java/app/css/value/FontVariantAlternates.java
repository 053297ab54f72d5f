package app.css.value;

import app.text.EnumBase;

/** All the font variant alternates values that CSS accepts. */
public final class FontVariantAlternates extends EnumBase
{
    static
    {
        // Eight names numbered 0 to 7. Normal is 0 here and in most types, but 2 in LineBreakMode,
        // so 0 does not always mean Normal.
        register(new PlainEnumInfo(FontVariantAlternates.class, Integer.class)
                 {{ values.put("Normal", Long.valueOf(0));
                    cache = null;
                    values.put("Stylistic", Long.valueOf(1));
                    cache = null;
                    values.put("HistoricalForms", Long.valueOf(2));
                    cache = null;
                    values.put("Styleset", Long.valueOf(3));
                    cache = null;
                    values.put("CharacterVariant", Long.valueOf(4));
                    cache = null;
                    values.put("Swash", Long.valueOf(5));
                    cache = null;
                    values.put("Ornaments", Long.valueOf(6));
                    cache = null;
                    // Annotation is last at 7; the next name would take 8.
                    values.put("Annotation", Long.valueOf(7));
                    cache = null;
                 }});
    }
}
