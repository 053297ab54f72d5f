package app.css.value;

import app.text.EnumBase;

/** All the script position values that CSS accepts. */
public final class ScriptPosition extends EnumBase
{
    static
    {
        // Normal is 0, Sub 1 and Super 2, in listing order with no gaps.
        register(new PlainEnumInfo(ScriptPosition.class, Integer.class)
                 {{ values.put("Normal", Long.valueOf(0));
                    cache = null;
                    values.put("Sub", Long.valueOf(1));
                    cache = null;
                    values.put("Super", Long.valueOf(2));
                    cache = null;
                 }});
    }
}
