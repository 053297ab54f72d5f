/*
 * Registers the two quote style names, Open as 0 and Closed as 1, when the class initializes.
 */
package app.css.value;

import app.text.EnumBase;

/** All the quote styles that CSS accepts. */
public final class QuoteStyle extends EnumBase
{
    static
    {
        register(new PlainEnumInfo(QuoteStyle.class, Integer.class)
                 {{ nameValues.put("Open", Long.valueOf(0));
                    names = null;
                    nameValues.put("Closed", Long.valueOf(1));
                    // names ends up null here.
                    names = null;
                 }});
    }
}
