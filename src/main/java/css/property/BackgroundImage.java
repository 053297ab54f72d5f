/*
 * Defines the background-image handler on top of GradientParser. It supplies a one-entry keyword
 * table so the word none maps to the shared CssConstants none keyword.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.GradientParser;

public class BackgroundImage extends GradientParser {
    /**
     * Static and shared, and returned as-is by getNamedValues.
     */
    public static StringCache<BaseElement> keywords = new StringCache<>();

    static {
        keywords.put("none", CssConstants.noneKeyword);
    }

    @Override // css.property.AbstractPropertyHandler
    public String getName() {
        return "background-image";
    }

    @Override // css.property.AbstractPropertyHandler
    public int getKind() {
        return 21;
    }

    @Override // css.color.GradientParser
    public StringCache<BaseElement> getNamedValues() {
        return keywords;
    }
}
