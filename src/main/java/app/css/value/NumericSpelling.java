/*
 * Registers five numeric spelling names, Normal through NoPunctuation, with codes 0 to 4 when the
 * class is initialized.
 */
package app.css.value;

import app.text.EnumBase;

/** All the numeric spelling values that CSS accepts. */
public final class NumericSpelling extends EnumBase
{
    static
    {
        register(new PlainEnumInfo(NumericSpelling.class, Integer.class)
                 {{ nameValues.put("Normal", Long.valueOf(0));
                    names = null;
                    nameValues.put("SpellOut", Long.valueOf(1));
                    names = null;
                    // Digits is 2 here but 0 in SpeakNumeral.
                    nameValues.put("Digits", Long.valueOf(2));
                    names = null;
                    nameValues.put("LiteralPunctuation", Long.valueOf(3));
                    names = null;
                    // NoPunctuation holds 4, so the next free code is 5.
                    nameValues.put("NoPunctuation", Long.valueOf(4));
                    names = null;
                 }});
    }
}
