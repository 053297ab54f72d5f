package app.css.value;

import app.text.EnumBase;

/** All the clip bounding boxes modes that CSS accepts. */
public final class ClipBoxMode extends EnumBase
{
    static
    {
        // None is 0, and Objects, Spaces, Ink and Edges follow as 1 to 4 in listing order, one
        // number per name.
        register(new PlainEnumInfo(ClipBoxMode.class, Integer.class)
                 {{ values.put("None", Long.valueOf(0));
                    cache = null;
                    values.put("Objects", Long.valueOf(1));
                    cache = null;
                    values.put("Spaces", Long.valueOf(2));
                    cache = null;
                    values.put("Ink", Long.valueOf(3));
                    cache = null;
                    values.put("Edges", Long.valueOf(4));
                    cache = null;
                 }});
    }
}
