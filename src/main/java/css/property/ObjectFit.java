/*
 * Defines the object-fit handler. A static table maps fill, contain, cover, none and scale-down to
 * shared CssConstants keywords, which getNamedValues passes to the IdentifierParser base.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.IdentifierParser;

public class ObjectFit extends IdentifierParser {
    /**
     * Shared by every instance. The fill and none entries reuse the same constants that the fit
     * and background-image tables use.
     */
    public static StringCache<BaseElement> keywords = new StringCache<>();

    static {
        keywords.put("fill", CssConstants.fillKeyword);
        keywords.put("contain", CssConstants.containKeyword);
        keywords.put("cover", CssConstants.coverKeyword);
        keywords.put("none", CssConstants.noneKeyword);
        keywords.put("scale-down", CssConstants.scaleDownKeyword);
    }

    @Override // css.property.AbstractPropertyHandler
    public String getName() {
        return "object-fit";
    }

    @Override // css.property.AbstractPropertyHandler
    public int getKind() {
        return 183;
    }

    @Override // css.color.IdentifierParser
    public StringCache<BaseElement> getNamedValues() {
        return keywords;
    }
}
