/*
 * Defines the letter-spacing handler on the NamedColorParser base. Its keyword table holds only
 * normal, mapped to the shared CssConstants normal keyword.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.NamedColorParser;

public class LetterSpacing extends NamedColorParser {
    /**
     * Static, so every instance returns this same table from getNamedValues.
     */
    public static StringCache<BaseElement> keywords = new StringCache<>();

    static {
        keywords.put("normal", CssConstants.normalKeyword);
    }

    @Override // css.property.AbstractPropertyHandler
    public String getName() {
        return "letter-spacing";
    }

    @Override // css.property.AbstractPropertyHandler
    public int getKind() {
        return 151;
    }

    @Override // css.color.NamedColorParser
    public StringCache<BaseElement> getNamedValues() {
        return keywords;
    }
}
