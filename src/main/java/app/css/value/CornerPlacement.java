package app.css.value;

import app.text.EnumBase;

/** All the corner placement values that CSS accepts. */
public final class CornerPlacement extends EnumBase
{
    static
    {
        // The four corners take 0 to 3 in top-left, top-right, bottom-left, bottom-right order;
        // Angle follows at 4.
        register(new PlainEnumInfo(CornerPlacement.class, Integer.class)
                 {{ values.put("TopLeft", Long.valueOf(0));
                    cache = null;
                    values.put("TopRight", Long.valueOf(1));
                    cache = null;
                    values.put("BottomLeft", Long.valueOf(2));
                    cache = null;
                    values.put("BottomRight", Long.valueOf(3));
                    cache = null;
                    values.put("Angle", Long.valueOf(4));
                    cache = null;
                 }});
    }
}
