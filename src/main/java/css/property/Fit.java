/*
 * Defines the fit handler. A static table maps fill, hidden, meet and slice to shared CssConstants
 * keywords, which getNamedValues hands to the IdentifierParser base.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.IdentifierParser;

public class Fit extends IdentifierParser {
    /**
     * The hidden entry reuses the same CssConstants object that the border-left-style table maps
     * hidden to.
     */
    public static StringCache<BaseElement> keywords = new StringCache<>();

    static {
        keywords.put("fill", CssConstants.fillKeyword);
        keywords.put("hidden", CssConstants.hiddenKeyword);
        keywords.put("meet", CssConstants.meetKeyword);
        keywords.put("slice", CssConstants.sliceKeyword);
    }

    @Override // css.property.AbstractPropertyHandler
    public String getName() {
        return "fit";
    }

    @Override // css.property.AbstractPropertyHandler
    public int getKind() {
        return 102;
    }

    @Override // css.color.IdentifierParser
    public StringCache<BaseElement> getNamedValues() {
        return keywords;
    }
}
