/*
 * Registers three marquee behavior names, Scroll, Slide and Alternate, as codes 0, 1 and 2 at
 * class initialization.
 */
package app.css.value;

import app.text.EnumBase;

/** All the marquee behavior values that CSS accepts. */
public final class MarqueeBehavior extends EnumBase
{
    static
    {
        register(new PlainEnumInfo(MarqueeBehavior.class, Integer.class)
                 {{ nameValues.put("Scroll", Long.valueOf(0));
                    names = null;
                    nameValues.put("Slide", Long.valueOf(1));
                    names = null;
                    // Alternate is 2 here and also 2 in AnimationDirection.
                    nameValues.put("Alternate", Long.valueOf(2));
                    names = null;
                 }});
    }
}
