/*
 * Registers five side alignment names, Left through Center, with codes 0 to 4 when the class is
 * initialized.
 */
package app.css.value;

import app.text.EnumBase;

/** All the side alignment values that CSS accepts. */
public final class SideAlignment extends EnumBase
{
    static
    {
        register(new PlainEnumInfo(SideAlignment.class, Integer.class)
                 {{ nameValues.put("Left", Long.valueOf(0));
                    names = null;
                    nameValues.put("Right", Long.valueOf(1));
                    names = null;
                    nameValues.put("Top", Long.valueOf(2));
                    names = null;
                    nameValues.put("Bottom", Long.valueOf(3));
                    names = null;
                    nameValues.put("Center", Long.valueOf(4));
                    names = null;
                 }});
    }
}
