/*
 * Registers four background repeat names with codes 0 to 3 when the class initializes.
 */
package app.css.value;

import app.text.EnumBase;

/** All the background repeat values that CSS accepts. */
public final class BackgroundRepeat extends EnumBase
{
    static
    {
        register(new PlainEnumInfo(BackgroundRepeat.class, Integer.class)
                 {{ nameValues.put("Stretch", Long.valueOf(0));
                    names = null;
                    nameValues.put("Repeat", Long.valueOf(1));
                    names = null;
                    nameValues.put("Round", Long.valueOf(2));
                    names = null;
                    // Each code is a literal, so reordering these lines keeps Space at 3 rather
                    // than renumbering it.
                    nameValues.put("Space", Long.valueOf(3));
                    names = null;
                 }});
    }
}
