package app.css.value;

import app.text.EnumBase;

/** All the caption side values that CSS accepts. */
public final class CaptionSide extends EnumBase
{
    static
    {
        // Top is 0 and Bottom is 1; BoxAlignment gives Bottom 2 instead.
        register(new PlainEnumInfo(CaptionSide.class, Integer.class)
                 {{ values.put("Top", Long.valueOf(0));
                    cache = null;
                    values.put("Bottom", Long.valueOf(1));
                    cache = null;
                 }});
    }
}
