/*
 * Registers five box alignment names, Top through Right, with codes 0 to 4 at class
 * initialization.
 */
package app.css.value;

import app.text.EnumBase;

/** All the box alignment values that CSS accepts. */
public final class BoxAlignment extends EnumBase
{
    static
    {
        register(new PlainEnumInfo(BoxAlignment.class, Integer.class)
                 {{ nameValues.put("Top", Long.valueOf(0));
                    names = null;
                    // Center is 1 here but 2 in AlignItems and 4 in SideAlignment.
                    nameValues.put("Center", Long.valueOf(1));
                    names = null;
                    nameValues.put("Bottom", Long.valueOf(2));
                    names = null;
                    nameValues.put("Left", Long.valueOf(3));
                    names = null;
                    // Right, listed last, holds the highest code, 4.
                    nameValues.put("Right", Long.valueOf(4));
                    names = null;
                 }});
    }
}
