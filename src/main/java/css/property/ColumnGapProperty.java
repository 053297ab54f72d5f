/*
 * Declares column-gap for the named-value parser it extends, with the fixed kind code 75. Its
 * one-entry keyword table is built once at class load, shared by all instances, and returned by
 * getNamedValues.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.NamedColorParser;

public class ColumnGapProperty extends NamedColorParser
{

    public static StringCache<BaseElement> values = null;

    static
    {
        ColumnGapProperty.values = new StringCache<BaseElement>();
        ColumnGapProperty.values.put("normal", CssConstants.normalKeyword);
    }

    @Override
    public String getName()
    {
        return "column-gap";
    }

    @Override
    public int getKind()
    {
        return 75;
    }

    @Override
    public StringCache<BaseElement> getNamedValues()
    {
        return ColumnGapProperty.values;
    }
}
