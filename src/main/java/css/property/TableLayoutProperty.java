/*
 * Declares table-layout for the identifier parser it extends, with kind code 238. Its two keywords
 * sit in a static table that is built once at class load and returned by getNamedValues for
 * lookups.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.IdentifierParser;

public class TableLayoutProperty extends IdentifierParser
{

    public static StringCache<BaseElement> values = null;

    static
    {
        TableLayoutProperty.values = new StringCache<BaseElement>();
        TableLayoutProperty.values.put("auto", CssConstants.autoKeyword);
        TableLayoutProperty.values.put("fixed", CssConstants.fixedKeyword);
    }

    @Override
    public String getName()
    {
        return "table-layout";
    }

    @Override
    public int getKind()
    {
        return 238;
    }

    @Override
    public StringCache<BaseElement> getNamedValues()
    {
        return TableLayoutProperty.values;
    }
}
