/*
 * Registers eight marker shape names, None through Sesame, with codes 0 to 7 when the class
 * initializes, via a PlainEnumInfo filled in its instance initializer.
 */
package app.css.value;

import app.text.EnumBase;

/** All the marker shapes that CSS accepts. */
public final class MarkerShape extends EnumBase
{
    static
    {
        register(new PlainEnumInfo(MarkerShape.class, Integer.class)
                 {{ nameValues.put("None", Long.valueOf(0));
                    names = null;
                    nameValues.put("Filled", Long.valueOf(1));
                    names = null;
                    // Open is 2 here but 0 in QuoteStyle.
                    nameValues.put("Open", Long.valueOf(2));
                    names = null;
                    nameValues.put("Dot", Long.valueOf(3));
                    names = null;
                    nameValues.put("Circle", Long.valueOf(4));
                    names = null;
                    nameValues.put("DoubleCircle", Long.valueOf(5));
                    names = null;
                    nameValues.put("Triangle", Long.valueOf(6));
                    names = null;
                    // Sesame holds 7, so the next free code is 8.
                    nameValues.put("Sesame", Long.valueOf(7));
                    names = null;
                 }});
    }
}
