/*
 * Registers the two speak numeral names, Digits as 0 and Continuous as 1, when the class
 * initializes.
 */
package app.css.value;

import app.text.EnumBase;

/** All the speak numeral values that CSS accepts. */
public final class SpeakNumeral extends EnumBase
{
    static
    {
        register(new PlainEnumInfo(SpeakNumeral.class, Integer.class)
                 {{ nameValues.put("Digits", Long.valueOf(0));
                    names = null;
                    nameValues.put("Continuous", Long.valueOf(1));
                    // names is null after this reset.
                    names = null;
                 }});
    }
}
