/*
 * Registers the two kerning shift names, ConsiderShifts as 0 and DisregardShifts as 1, when the
 * class initializes.
 */
package app.css.value;

import app.text.EnumBase;

/** All the kerning shift values that CSS accepts. */
public final class KerningShift extends EnumBase
{
    static
    {
        register(new PlainEnumInfo(KerningShift.class, Integer.class)
                 {{ nameValues.put("ConsiderShifts", Long.valueOf(0));
                    names = null;
                    nameValues.put("DisregardShifts", Long.valueOf(1));
                    // This final reset leaves names null.
                    names = null;
                 }});
    }
}
