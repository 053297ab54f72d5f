/*
 * Registers three window tab mode names, Window, Tab and None, as codes 0, 1 and 2 when the class
 * initializes.
 */
package app.css.value;

import app.text.EnumBase;

/** All the window tab modes that CSS accepts. */
public final class WindowTabMode extends EnumBase
{
    static
    {
        register(new PlainEnumInfo(WindowTabMode.class, Integer.class)
                 {{ nameValues.put("Window", Long.valueOf(0));
                    names = null;
                    nameValues.put("Tab", Long.valueOf(1));
                    names = null;
                    // None comes last here, so it is 2.
                    nameValues.put("None", Long.valueOf(2));
                    names = null;
                 }});
    }
}
