package app.css.value;

import app.text.EnumBase;

/** All the break modes that CSS accepts. */
public final class BreakMode extends EnumBase
{
    static
    {
        // Nine names, 0 to 8. Left is 3 here, as in BoxAlignment and RubyPosition, yet 0 in
        // SideAlignment; each class numbers its own list.
        register(new PlainEnumInfo(BreakMode.class, Integer.class)
                 {{ values.put("Auto", Long.valueOf(0));
                    cache = null;
                    values.put("Always", Long.valueOf(1));
                    cache = null;
                    values.put("Avoid", Long.valueOf(2));
                    cache = null;
                    values.put("Left", Long.valueOf(3));
                    cache = null;
                    values.put("Right", Long.valueOf(4));
                    cache = null;
                    values.put("Page", Long.valueOf(5));
                    cache = null;
                    values.put("Column", Long.valueOf(6));
                    cache = null;
                    // AvoidPage and AvoidColumn sit at 7 and 8, not beside Avoid at 2.
                    values.put("AvoidPage", Long.valueOf(7));
                    cache = null;
                    values.put("AvoidColumn", Long.valueOf(8));
                    cache = null;
                 }});
    }
}
