/*
 * Declares the baseline-shift property for the named-value parser it extends. It supplies the
 * property name, the fixed kind code 26 and a three-keyword table that getNamedValues hands back.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.NamedColorParser;

public class BaselineShiftProperty extends NamedColorParser
{

    public static StringCache<BaseElement> values = null;

    /**
     * Filled once when the class loads, so every instance reads the same table.
     */
    static
    {
        BaselineShiftProperty.values = new StringCache<BaseElement>();
        BaselineShiftProperty.values.put("baseline", CssConstants.baselineKeyword);
        BaselineShiftProperty.values.put("sub", CssConstants.subKeyword);
        BaselineShiftProperty.values.put("super", CssConstants.superKeyword);
    }

    @Override
    public String getName()
    {
        return "baseline-shift";
    }

    @Override
    public int getKind()
    {
        return 26;
    }

    @Override
    public StringCache<BaseElement> getNamedValues()
    {
        return BaselineShiftProperty.values;
    }
}
