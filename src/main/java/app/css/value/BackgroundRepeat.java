package app.css.value;

import app.text.EnumBase;

/** All the background repeat values that CSS accepts. */
public final class BackgroundRepeat extends EnumBase
{
    static
    {
        // Stretch is listed first at 0, ahead of Repeat at 1; Round 2 and Space 3 follow.
        register(new PlainEnumInfo(BackgroundRepeat.class, Integer.class)
                 {{ values.put("Stretch", Long.valueOf(0));
                    cache = null;
                    values.put("Repeat", Long.valueOf(1));
                    cache = null;
                    values.put("Round", Long.valueOf(2));
                    cache = null;
                    values.put("Space", Long.valueOf(3));
                    cache = null;
                 }});
    }
}
