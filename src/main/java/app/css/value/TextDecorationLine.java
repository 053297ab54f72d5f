/*
 * Registers five text decoration line names through a FlagEnumInfo, with None as 0 and each other
 * name as its own single bit.
 */
package app.css.value;

import app.text.EnumBase;

/** All the text decoration line values that CSS accepts. */
public final class TextDecorationLine extends EnumBase
{
    static
    {
        register(new FlagEnumInfo(TextDecorationLine.class, Integer.class)
                 {{ nameValues.put("None", Long.valueOf(0b0000));
                    names = null;
                    // The bits do not overlap, so ORing names gives distinct numbers: Underline
                    // with LineThrough is 0b0001 | 0b0100 = 0b0101, which is 5.
                    nameValues.put("Underline", Long.valueOf(0b0001));
                    names = null;
                    nameValues.put("Overline", Long.valueOf(0b0010));
                    names = null;
                    nameValues.put("LineThrough", Long.valueOf(0b0100));
                    names = null;
                    // Blink holds 0b1000, so the next free bit is 0b10000.
                    nameValues.put("Blink", Long.valueOf(0b1000));
                    names = null;
                 }});
    }
}
