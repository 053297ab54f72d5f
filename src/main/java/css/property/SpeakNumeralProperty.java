/*
 * Declares speak-numeral for the identifier parser it extends, with kind code 233. A two-keyword
 * table is filled once in the static block, shared by every instance, and handed out by
 * getNamedValues.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.IdentifierParser;

public class SpeakNumeralProperty extends IdentifierParser
{

    public static StringCache<BaseElement> values = null;

    static
    {
        SpeakNumeralProperty.values = new StringCache<BaseElement>();
        SpeakNumeralProperty.values.put("digits", CssConstants.digitsKeyword);
        SpeakNumeralProperty.values.put("continuous", CssConstants.continuousKeyword);
    }

    @Override
    public String getName()
    {
        return "speak-numeral";
    }

    @Override
    public int getKind()
    {
        return 233;
    }

    @Override
    public StringCache<BaseElement> getNamedValues()
    {
        return SpeakNumeralProperty.values;
    }
}
