package app.css.value;

import app.text.EnumBase;

/** All the speech rate values that CSS accepts. */
public final class SpeechRate extends EnumBase
{
    static
    {
        // XSlow to XFast take 0 to 4. The numbers do not sort by rate: Faster is 5 and Slower 6,
        // both above XFast.
        register(new PlainEnumInfo(SpeechRate.class, Integer.class)
                 {{ values.put("XSlow", Long.valueOf(0));
                    cache = null;
                    values.put("Slow", Long.valueOf(1));
                    cache = null;
                    values.put("Medium", Long.valueOf(2));
                    cache = null;
                    values.put("Fast", Long.valueOf(3));
                    cache = null;
                    values.put("XFast", Long.valueOf(4));
                    cache = null;
                    values.put("Faster", Long.valueOf(5));
                    cache = null;
                    values.put("Slower", Long.valueOf(6));
                    cache = null;
                 }});
    }
}
