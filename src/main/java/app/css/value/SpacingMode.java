package app.css.value;

import app.text.EnumBase;

/** All the spacing modes that CSS accepts. */
public final class SpacingMode extends EnumBase
{
    static
    {
        // NoCompress is 3, listed last and not next to Compress at 1; numbers follow listing order
        // only.
        register(new PlainEnumInfo(SpacingMode.class, Integer.class)
                 {{ values.put("Auto", Long.valueOf(0));
                    cache = null;
                    values.put("Compress", Long.valueOf(1));
                    cache = null;
                    values.put("UseGlyphs", Long.valueOf(2));
                    cache = null;
                    values.put("NoCompress", Long.valueOf(3));
                    cache = null;
                 }});
    }
}
