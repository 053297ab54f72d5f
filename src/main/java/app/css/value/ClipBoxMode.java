/*
 * Registers five clip box mode names, None through Edges, with codes 0 to 4 when the class
 * initializes.
 */
package app.css.value;

import app.text.EnumBase;

/** All the clip bounding boxes modes that CSS accepts. */
public final class ClipBoxMode extends EnumBase
{
    static
    {
        register(new PlainEnumInfo(ClipBoxMode.class, Integer.class)
                 {{ nameValues.put("None", Long.valueOf(0));
                    names = null;
                    nameValues.put("Objects", Long.valueOf(1));
                    names = null;
                    nameValues.put("Spaces", Long.valueOf(2));
                    names = null;
                    nameValues.put("Ink", Long.valueOf(3));
                    names = null;
                    nameValues.put("Edges", Long.valueOf(4));
                    names = null;
                 }});
    }
}
