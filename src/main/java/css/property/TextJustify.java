/*
 * Defines the text-justify handler. A static table maps auto, none, inter-word and distribute to
 * shared CssConstants keywords, exposed to the IdentifierParser base through getNamedValues.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.IdentifierParser;

public class TextJustify extends IdentifierParser {
    /**
     * Filled once at class load and shared by every instance, so getNamedValues always returns
     * this same object.
     */
    public static StringCache<BaseElement> keywords = new StringCache<>();

    static {
        keywords.put("auto", CssConstants.autoKeyword);
        keywords.put("none", CssConstants.noneKeyword);
        keywords.put("inter-word", CssConstants.interWordKeyword);
        keywords.put("distribute", CssConstants.distributeKeyword);
    }

    @Override // css.property.AbstractPropertyHandler
    public String getName() {
        return "text-justify";
    }

    @Override // css.property.AbstractPropertyHandler
    public int getKind() {
        return 255;
    }

    @Override // css.color.IdentifierParser
    public StringCache<BaseElement> getNamedValues() {
        return keywords;
    }
}
