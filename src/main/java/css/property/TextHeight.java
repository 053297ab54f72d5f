/*
 * Defines the text-height handler. A static table maps auto, font-size, text-size and max-size to
 * shared CssConstants keywords, and getNamedValues hands it to the IdentifierParser base.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.IdentifierParser;

public class TextHeight extends IdentifierParser {
    /**
     * Shared by all instances. Keys are stored with their hyphens, as in font-size.
     */
    public static StringCache<BaseElement> keywords = new StringCache<>();

    static {
        keywords.put("auto", CssConstants.autoKeyword);
        keywords.put("font-size", CssConstants.fontSizeKeyword);
        keywords.put("text-size", CssConstants.textSizeKeyword);
        keywords.put("max-size", CssConstants.maxSizeKeyword);
    }

    @Override // css.property.AbstractPropertyHandler
    public String getName() {
        return "text-height";
    }

    @Override // css.property.AbstractPropertyHandler
    public int getKind() {
        return 253;
    }

    @Override // css.color.IdentifierParser
    public StringCache<BaseElement> getNamedValues() {
        return keywords;
    }
}
