package app.css.value;

import app.text.EnumBase;

/** All the numeric spelling values that CSS accepts. */
public final class NumericSpelling extends EnumBase
{
    static
    {
        // Numbers follow listing order, Normal 0 to NoPunctuation 4; cache is reset after every
        // put, so it is null after the last one.
        register(new PlainEnumInfo(NumericSpelling.class, Integer.class)
                 {{ values.put("Normal", Long.valueOf(0));
                    cache = null;
                    values.put("SpellOut", Long.valueOf(1));
                    cache = null;
                    values.put("Digits", Long.valueOf(2));
                    cache = null;
                    values.put("LiteralPunctuation", Long.valueOf(3));
                    cache = null;
                    values.put("NoPunctuation", Long.valueOf(4));
                    cache = null;
                 }});
    }
}
