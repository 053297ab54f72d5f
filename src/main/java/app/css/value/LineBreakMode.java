package app.css.value;

import app.text.EnumBase;

/** All the line break modes that CSS accepts. */
public final class LineBreakMode extends EnumBase
{
    static
    {
        // Normal is 2 here, not 0 as in most types, because Auto and Loose are listed first.
        register(new PlainEnumInfo(LineBreakMode.class, Integer.class)
                 {{ values.put("Auto", Long.valueOf(0));
                    cache = null;
                    values.put("Loose", Long.valueOf(1));
                    cache = null;
                    values.put("Normal", Long.valueOf(2));
                    cache = null;
                    values.put("Strict", Long.valueOf(3));
                    cache = null;
                 }});
    }
}
