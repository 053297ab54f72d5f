package app.css.value;

import app.text.EnumBase;

/** All the ligature modes that CSS accepts. */
public final class LigatureMode extends EnumBase
{
    static
    {
        // Ten names numbered 0 to 9 in listing order; each feature is directly followed by its No
        // form.
        register(new PlainEnumInfo(LigatureMode.class, Integer.class)
                 {{ values.put("Normal", Long.valueOf(0));
                    cache = null;
                    values.put("None", Long.valueOf(1));
                    cache = null;
                    values.put("CommonLigatures", Long.valueOf(2));
                    cache = null;
                    // These numbers are not bits: 2 OR 3 gives 3, which is NoCommonLigatures
                    // alone.
                    values.put("NoCommonLigatures", Long.valueOf(3));
                    cache = null;
                    values.put("DiscretionaryLigatures", Long.valueOf(4));
                    cache = null;
                    values.put("NoDiscretionaryLigatures", Long.valueOf(5));
                    cache = null;
                    values.put("HistoricalLigatures", Long.valueOf(6));
                    cache = null;
                    values.put("NoHistoricalLigatures", Long.valueOf(7));
                    cache = null;
                    values.put("Contextual", Long.valueOf(8));
                    cache = null;
                    values.put("NoContextual", Long.valueOf(9));
                    cache = null;
                 }});
    }
}
