/*
 * Registers seven speech rate names with codes 0 to 6 in listing order when the class is first
 * initialized.
 */
package app.css.value;

import app.text.EnumBase;

/** All the speech rate values that CSS accepts. */
public final class SpeechRate extends EnumBase
{
    static
    {
        register(new PlainEnumInfo(SpeechRate.class, Integer.class)
                 {{ nameValues.put("XSlow", Long.valueOf(0));
                    names = null;
                    nameValues.put("Slow", Long.valueOf(1));
                    names = null;
                    nameValues.put("Medium", Long.valueOf(2));
                    names = null;
                    nameValues.put("Fast", Long.valueOf(3));
                    names = null;
                    nameValues.put("XFast", Long.valueOf(4));
                    names = null;
                    // Faster and Slower come after XFast as 5 and 6, so the codes do not rank
                    // speed: Slower is 6 while XSlow is 0.
                    nameValues.put("Faster", Long.valueOf(5));
                    names = null;
                    nameValues.put("Slower", Long.valueOf(6));
                    names = null;
                 }});
    }
}
