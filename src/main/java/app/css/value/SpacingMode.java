/*
 * Registers four spacing mode names, Auto, Compress, UseGlyphs and NoCompress, as codes 0 to 3 at
 * class initialization.
 */
package app.css.value;

import app.text.EnumBase;

/** All the spacing modes that CSS accepts. */
public final class SpacingMode extends EnumBase
{
    static
    {
        register(new PlainEnumInfo(SpacingMode.class, Integer.class)
                 {{ nameValues.put("Auto", Long.valueOf(0));
                    names = null;
                    nameValues.put("Compress", Long.valueOf(1));
                    names = null;
                    nameValues.put("UseGlyphs", Long.valueOf(2));
                    names = null;
                    // NoCompress is 3, not next to Compress at 1; codes follow listing order, not
                    // pairing.
                    nameValues.put("NoCompress", Long.valueOf(3));
                    names = null;
                 }});
    }
}
