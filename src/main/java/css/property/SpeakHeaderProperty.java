/*
 * Declares speak-header for the identifier parser it extends, with kind code 232. Its two-keyword
 * table is built once when the class loads, shared by all instances, and returned by
 * getNamedValues.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.IdentifierParser;

public class SpeakHeaderProperty extends IdentifierParser
{

    public static StringCache<BaseElement> values = null;

    static
    {
        SpeakHeaderProperty.values = new StringCache<BaseElement>();
        SpeakHeaderProperty.values.put("once", CssConstants.onceKeyword);
        SpeakHeaderProperty.values.put("always", CssConstants.alwaysKeyword);
    }

    @Override
    public String getName()
    {
        return "speak-header";
    }

    @Override
    public int getKind()
    {
        return 232;
    }

    @Override
    public StringCache<BaseElement> getNamedValues()
    {
        return SpeakHeaderProperty.values;
    }
}
