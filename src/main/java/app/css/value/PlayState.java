package app.css.value;

import app.text.EnumBase;

/** All the play state values that CSS accepts. */
public final class PlayState extends EnumBase
{
    static
    {
        // Running is 0 and Paused is 1, numbered in the order they are listed.
        register(new PlainEnumInfo(PlayState.class, Integer.class)
                 {{ values.put("Running", Long.valueOf(0));
                    cache = null;
                    values.put("Paused", Long.valueOf(1));
                    cache = null;
                 }});
    }
}
