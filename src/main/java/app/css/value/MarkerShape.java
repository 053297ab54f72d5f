package app.css.value;

import app.text.EnumBase;

/** All the marker shapes that CSS accepts. */
public final class MarkerShape extends EnumBase
{
    static
    {
        // None 0 through Sesame 7 in listing order. Open is 2 here but 0 in QuoteStyle; each type
        // keeps its own numbers.
        register(new PlainEnumInfo(MarkerShape.class, Integer.class)
                 {{ values.put("None", Long.valueOf(0));
                    cache = null;
                    values.put("Filled", Long.valueOf(1));
                    cache = null;
                    values.put("Open", Long.valueOf(2));
                    cache = null;
                    values.put("Dot", Long.valueOf(3));
                    cache = null;
                    values.put("Circle", Long.valueOf(4));
                    cache = null;
                    // A new shape would take 8 so the eight existing numbers stay as listed.
                    values.put("DoubleCircle", Long.valueOf(5));
                    cache = null;
                    values.put("Triangle", Long.valueOf(6));
                    cache = null;
                    values.put("Sesame", Long.valueOf(7));
                    cache = null;
                 }});
    }
}
