package app.css.value;

import app.text.EnumBase;

/** All the once or always values that CSS accepts. */
public final class OnceOrAlways extends EnumBase
{
    static
    {
        // Two names only: Once is 0 and Always is 1, in listing order.
        register(new PlainEnumInfo(OnceOrAlways.class, Integer.class)
                 {{ nameValues.put("Once", Long.valueOf(0));
                    names = null;
                    nameValues.put("Always", Long.valueOf(1));
                    names = null;
                 }});
    }
}
