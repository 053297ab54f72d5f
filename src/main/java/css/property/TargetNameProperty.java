/*
 * Declares target-name for the keyword-value parser it extends, with kind code 296. A five-keyword
 * table is built at class load and returned by getNamedValues.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.KeywordValueParser;

public class TargetNameProperty extends KeywordValueParser
{

    public static StringCache<BaseElement> values = null;

    /**
     * The five keys map to distinct CssConstants keywords, and the static field lets every
     * instance share the one table.
     */
    static
    {
        TargetNameProperty.values = new StringCache<BaseElement>();
        TargetNameProperty.values.put("current", CssConstants.currentKeyword);
        TargetNameProperty.values.put("root", CssConstants.rootKeyword);
        TargetNameProperty.values.put("parent", CssConstants.parentKeyword);
        TargetNameProperty.values.put("new", CssConstants.newKeyword);
        TargetNameProperty.values.put("modal", CssConstants.modalKeyword);
    }

    @Override
    public String getName()
    {
        return "target-name";
    }

    @Override
    public int getKind()
    {
        return 296;
    }

    @Override
    public StringCache<BaseElement> getNamedValues()
    {
        return TargetNameProperty.values;
    }
}
