/*
 * Registers the two speech code mode names, Code as 0 and None as 1, at class initialization.
 */
package app.css.value;

import app.text.EnumBase;

/** All the speech code modes that CSS accepts. */
public final class SpeechCodeMode extends EnumBase
{
    static
    {
        register(new PlainEnumInfo(SpeechCodeMode.class, Integer.class)
                 {{ nameValues.put("Code", Long.valueOf(0));
                    names = null;
                    // None is 1 here, not 0 as in BorderStyle.
                    nameValues.put("None", Long.valueOf(1));
                    names = null;
                 }});
    }
}
