/*
 * Declares text-transform for the identifier parser it extends, with kind code 260. Its
 * five-keyword table is built at class load and returned by getNamedValues.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.IdentifierParser;

public class TextTransformProperty extends IdentifierParser
{

    public static StringCache<BaseElement> values = null;

    /**
     * Filled once at class load. "none" maps to the same shared none constant that the
     * font-size-adjust and list-style-image tables use.
     */
    static
    {
        TextTransformProperty.values = new StringCache<BaseElement>();
        TextTransformProperty.values.put("capitalize", CssConstants.capitalizeKeyword);
        TextTransformProperty.values.put("uppercase", CssConstants.uppercaseKeyword);
        TextTransformProperty.values.put("lowercase", CssConstants.lowercaseKeyword);
        TextTransformProperty.values.put("none", CssConstants.noneKeyword);
        TextTransformProperty.values.put("full-width", CssConstants.fullWidthKeyword);
    }

    @Override
    public String getName()
    {
        return "text-transform";
    }

    @Override
    public int getKind()
    {
        return 260;
    }

    @Override
    public StringCache<BaseElement> getNamedValues()
    {
        return TextTransformProperty.values;
    }
}
