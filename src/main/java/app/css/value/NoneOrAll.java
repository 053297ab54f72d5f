package app.css.value;

import app.text.EnumBase;

/** All the none or all values that CSS accepts. */
public final class NoneOrAll extends EnumBase
{
    static
    {
        // None is 0 and All is 1; no other names are registered here.
        register(new PlainEnumInfo(NoneOrAll.class, Integer.class)
                 {{ nameValues.put("None", Long.valueOf(0));
                    names = null;
                    nameValues.put("All", Long.valueOf(1));
                    names = null;
                 }});
    }
}
