/*
 * Registers the two play state names, Running as 0 and Paused as 1, at class initialization.
 */
package app.css.value;

import app.text.EnumBase;

/** All the play state values that CSS accepts. */
public final class PlayState extends EnumBase
{
    static
    {
        register(new PlainEnumInfo(PlayState.class, Integer.class)
                 {{ nameValues.put("Running", Long.valueOf(0));
                    names = null;
                    nameValues.put("Paused", Long.valueOf(1));
                    // names is null after this last reset.
                    names = null;
                 }});
    }
}
