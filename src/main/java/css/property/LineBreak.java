/*
 * Defines the line-break handler. A static table maps auto, loose, normal and strict to shared
 * CssConstants keywords for the IdentifierParser base, read through getNamedValues.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.IdentifierParser;

public class LineBreak extends IdentifierParser {
    /**
     * Filled once at class load; the same table object is returned to every caller.
     */
    public static StringCache<BaseElement> keywords = new StringCache<>();

    static {
        keywords.put("auto", CssConstants.autoKeyword);
        keywords.put("loose", CssConstants.looseKeyword);
        keywords.put("normal", CssConstants.normalKeyword);
        keywords.put("strict", CssConstants.strictKeyword);
    }

    @Override // css.property.AbstractPropertyHandler
    public String getName() {
        return "line-break";
    }

    @Override // css.property.AbstractPropertyHandler
    public int getKind() {
        return 152;
    }

    @Override // css.color.IdentifierParser
    public StringCache<BaseElement> getNamedValues() {
        return keywords;
    }
}
