/*
 * Registers the two caption side names, Top as 0 and Bottom as 1, at class initialization.
 */
package app.css.value;

import app.text.EnumBase;

/** All the caption side values that CSS accepts. */
public final class CaptionSide extends EnumBase
{
    static
    {
        register(new PlainEnumInfo(CaptionSide.class, Integer.class)
                 {{ nameValues.put("Top", Long.valueOf(0));
                    names = null;
                    nameValues.put("Bottom", Long.valueOf(1));
                    // names is null when this initializer finishes.
                    names = null;
                 }});
    }
}
