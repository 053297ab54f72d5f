/*
 * Defines the column-fill handler. Its static table maps auto and balance to shared CssConstants
 * keywords and is exposed to the IdentifierParser base class through getNamedValues.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.IdentifierParser;

public class ColumnFill extends IdentifierParser {
    /**
     * Filled once at class load and shared by every instance.
     */
    public static StringCache<BaseElement> keywords = new StringCache<>();

    static {
        keywords.put("auto", CssConstants.autoKeyword);
        keywords.put("balance", CssConstants.balanceKeyword);
    }

    @Override // css.property.AbstractPropertyHandler
    public String getName() {
        return "column-fill";
    }

    @Override // css.property.AbstractPropertyHandler
    public int getKind() {
        return 74;
    }

    @Override // css.color.IdentifierParser
    public StringCache<BaseElement> getNamedValues() {
        return keywords;
    }
}
