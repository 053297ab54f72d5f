package app.css.value;

import app.text.EnumBase;

/** All the border styles that CSS accepts. */
public final class BorderStyle extends EnumBase
{
    static
    {
        // Ten names, 0 to 9. None is 0 and Hidden 1, so the remaining styles start at Dotted, 2;
        // DecorationStyle numbers Dotted to Double from 0 instead.
        register(new PlainEnumInfo(BorderStyle.class, Integer.class)
                 {{ values.put("None", Long.valueOf(0));
                    cache = null;
                    values.put("Hidden", Long.valueOf(1));
                    cache = null;
                    values.put("Dotted", Long.valueOf(2));
                    cache = null;
                    values.put("Dashed", Long.valueOf(3));
                    cache = null;
                    values.put("Solid", Long.valueOf(4));
                    cache = null;
                    values.put("Double", Long.valueOf(5));
                    cache = null;
                    values.put("Groove", Long.valueOf(6));
                    cache = null;
                    values.put("Ridge", Long.valueOf(7));
                    cache = null;
                    values.put("Inset", Long.valueOf(8));
                    cache = null;
                    values.put("Outset", Long.valueOf(9));
                    cache = null;
                 }});
    }
}
