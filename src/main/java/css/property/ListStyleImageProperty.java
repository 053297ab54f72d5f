/*
 * Declares list-style-image for the gradient parser it extends, with kind code 159. Its one-entry
 * keyword table maps "none" to the shared none constant, is built once at class load, and is
 * returned by getNamedValues.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.GradientParser;

public class ListStyleImageProperty extends GradientParser
{

    public static StringCache<BaseElement> values = null;

    static
    {
        ListStyleImageProperty.values = new StringCache<BaseElement>();
        ListStyleImageProperty.values.put("none", CssConstants.noneKeyword);
    }

    @Override
    public String getName()
    {
        return "list-style-image";
    }

    @Override
    public int getKind()
    {
        return 159;
    }

    @Override
    public StringCache<BaseElement> getNamedValues()
    {
        return ListStyleImageProperty.values;
    }
}
