/*
 * Registers ten ligature mode names with codes 0 to 9; after Normal and None, each ligature kind
 * comes as a pair, its enabling name on an even code and its No form on the next odd one.
 */
package app.css.value;

import app.text.EnumBase;

/** All the ligature modes that CSS accepts. */
public final class LigatureMode extends EnumBase
{
    static
    {
        register(new PlainEnumInfo(LigatureMode.class, Integer.class)
                 {{ nameValues.put("Normal", Long.valueOf(0));
                    names = null;
                    // None is 1 here because Normal already holds 0.
                    nameValues.put("None", Long.valueOf(1));
                    names = null;
                    nameValues.put("CommonLigatures", Long.valueOf(2));
                    names = null;
                    nameValues.put("NoCommonLigatures", Long.valueOf(3));
                    names = null;
                    nameValues.put("DiscretionaryLigatures", Long.valueOf(4));
                    names = null;
                    nameValues.put("NoDiscretionaryLigatures", Long.valueOf(5));
                    names = null;
                    nameValues.put("HistoricalLigatures", Long.valueOf(6));
                    names = null;
                    nameValues.put("NoHistoricalLigatures", Long.valueOf(7));
                    names = null;
                    nameValues.put("Contextual", Long.valueOf(8));
                    names = null;
                    // NoContextual holds 9, so the next free code is 10.
                    nameValues.put("NoContextual", Long.valueOf(9));
                    names = null;
                 }});
    }
}
