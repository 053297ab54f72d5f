/*
 * Registers three white space names, Collapse, Preserve and PreserveBreaks, as codes 0, 1 and 2 at
 * class initialization.
 */
package app.css.value;

import app.text.EnumBase;

/** All the white space values that CSS accepts. */
public final class WhiteSpace extends EnumBase
{
    static
    {
        register(new PlainEnumInfo(WhiteSpace.class, Integer.class)
                 {{ nameValues.put("Collapse", Long.valueOf(0));
                    names = null;
                    nameValues.put("Preserve", Long.valueOf(1));
                    names = null;
                    nameValues.put("PreserveBreaks", Long.valueOf(2));
                    names = null;
                 }});
    }
}
