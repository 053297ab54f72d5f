/*
 * Defines the border-left-style handler. A static table maps ten border style keywords, from none
 * to outset, to shared CssConstants keyword objects, and getNamedValues passes that table to the
 * IdentifierParser base class.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.IdentifierParser;

public class BorderLeftStyle extends IdentifierParser {
    /**
     * Shared by all instances and filled once at class load; hidden and none map to separate
     * constants.
     */
    public static StringCache<BaseElement> keywords = new StringCache<>();

    static {
        keywords.put("none", CssConstants.noneKeyword);
        keywords.put("hidden", CssConstants.hiddenKeyword);
        keywords.put("dotted", CssConstants.dottedKeyword);
        keywords.put("dashed", CssConstants.dashedKeyword);
        keywords.put("solid", CssConstants.solidKeyword);
        keywords.put("double", CssConstants.doubleKeyword);
        keywords.put("groove", CssConstants.grooveKeyword);
        keywords.put("ridge", CssConstants.ridgeKeyword);
        keywords.put("inset", CssConstants.insetKeyword);
        keywords.put("outset", CssConstants.outsetKeyword);
    }

    @Override // css.property.AbstractPropertyHandler
    public String getName() {
        return "border-left-style";
    }

    @Override // css.property.AbstractPropertyHandler
    public int getKind() {
        return 49;
    }

    @Override // css.color.IdentifierParser
    public StringCache<BaseElement> getNamedValues() {
        return keywords;
    }
}
