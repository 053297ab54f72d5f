package app.css.value;

import app.text.EnumBase;

/** All the box alignment values that CSS accepts. */
public final class BoxAlignment extends EnumBase
{
    static
    {
        // Center is 1 here but 2 in AlignItems and 4 in SideAlignment; Top, Center and Bottom take
        // 0 to 2, Left and Right 3 and 4.
        register(new PlainEnumInfo(BoxAlignment.class, Integer.class)
                 {{ values.put("Top", Long.valueOf(0));
                    cache = null;
                    values.put("Center", Long.valueOf(1));
                    cache = null;
                    values.put("Bottom", Long.valueOf(2));
                    cache = null;
                    values.put("Left", Long.valueOf(3));
                    cache = null;
                    values.put("Right", Long.valueOf(4));
                    cache = null;
                 }});
    }
}
