package app.css.value;

import app.text.EnumBase;

/** All the ruby inclusion values that CSS accepts. */
public final class RubyInclusion extends EnumBase
{
    static
    {
        // ExcludeRuby is 0 and IncludeRuby is 1, numbered in listing order.
        register(new PlainEnumInfo(RubyInclusion.class, Integer.class)
                 {{ values.put("ExcludeRuby", Long.valueOf(0));
                    cache = null;
                    values.put("IncludeRuby", Long.valueOf(1));
                    cache = null;
                 }});
    }
}
