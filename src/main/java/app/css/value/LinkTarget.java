package app.css.value;

import app.text.EnumBase;

/** All the link targets that CSS accepts. */
public final class LinkTarget extends EnumBase
{
    static
    {
        // Current 0 through String 5 in listing order. String here is only an entry name, the key
        // "String" mapped to 5.
        register(new PlainEnumInfo(LinkTarget.class, Integer.class)
                 {{ values.put("Current", Long.valueOf(0));
                    cache = null;
                    values.put("Root", Long.valueOf(1));
                    cache = null;
                    values.put("Parent", Long.valueOf(2));
                    cache = null;
                    values.put("New", Long.valueOf(3));
                    cache = null;
                    values.put("Modal", Long.valueOf(4));
                    cache = null;
                    values.put("String", Long.valueOf(5));
                    cache = null;
                 }});
    }
}
