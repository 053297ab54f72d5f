/*
 * Defines the float handler. Its static table maps none, left and right to shared CssConstants
 * keywords and is supplied to the TextValueParser base through getNamedValues.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.TextValueParser;

public class Float extends TextValueParser {
    /**
     * Shared by all instances and filled once when the class loads.
     */
    public static StringCache<BaseElement> keywords = new StringCache<>();

    static {
        keywords.put("none", CssConstants.noneKeyword);
        keywords.put("left", CssConstants.leftKeyword);
        keywords.put("right", CssConstants.rightKeyword);
    }

    @Override // css.property.AbstractPropertyHandler
    public String getName() {
        return "float";
    }

    @Override // css.property.AbstractPropertyHandler
    public int getKind() {
        return 111;
    }

    @Override // css.color.TextValueParser
    public StringCache<BaseElement> getNamedValues() {
        return keywords;
    }
}
