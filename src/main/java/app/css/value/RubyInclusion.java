/*
 * Registers the two ruby inclusion names, ExcludeRuby as 0 and IncludeRuby as 1, at class
 * initialization.
 */
package app.css.value;

import app.text.EnumBase;

/** All the ruby inclusion values that CSS accepts. */
public final class RubyInclusion extends EnumBase
{
    static
    {
        register(new PlainEnumInfo(RubyInclusion.class, Integer.class)
                 {{ nameValues.put("ExcludeRuby", Long.valueOf(0));
                    names = null;
                    nameValues.put("IncludeRuby", Long.valueOf(1));
                    // names is null once this reset runs.
                    names = null;
                 }});
    }
}
