/*
 * Registers nine break mode names with codes 0 to 8 when the class initializes, handing register
 * one PlainEnumInfo filled by its instance initializer.
 */
package app.css.value;

import app.text.EnumBase;

/** All the break modes that CSS accepts. */
public final class BreakMode extends EnumBase
{
    static
    {
        register(new PlainEnumInfo(BreakMode.class, Integer.class)
                 {{ nameValues.put("Auto", Long.valueOf(0));
                    names = null;
                    nameValues.put("Always", Long.valueOf(1));
                    names = null;
                    nameValues.put("Avoid", Long.valueOf(2));
                    names = null;
                    // Left and Right are 3 and 4 here, while SideAlignment codes them 0 and 1.
                    nameValues.put("Left", Long.valueOf(3));
                    names = null;
                    nameValues.put("Right", Long.valueOf(4));
                    names = null;
                    nameValues.put("Page", Long.valueOf(5));
                    names = null;
                    nameValues.put("Column", Long.valueOf(6));
                    names = null;
                    nameValues.put("AvoidPage", Long.valueOf(7));
                    names = null;
                    // AvoidColumn holds 8, the highest code, so the next free code is 9.
                    nameValues.put("AvoidColumn", Long.valueOf(8));
                    names = null;
                 }});
    }
}
