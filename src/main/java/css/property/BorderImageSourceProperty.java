/*
 * Describes the border-image-source property by overriding three hooks of its parent class: the
 * property name, a kind number of 45, and a static keyword table whose only entry maps "none" to a
 * shared constant.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.GradientParser;

public class BorderImageSourceProperty
extends GradientParser {
    public static StringCache<BaseElement> imageSourceKeywords = new StringCache<>();

    static {
        BorderImageSourceProperty.imageSourceKeywords.put("none", CssConstants.noneKeyword);
    }

    @Override
    public String getName() {
        return "border-image-source";
    }

    @Override
    public int getKind() {
        return 45;
    }

    @Override
    public StringCache<BaseElement> getNamedValues() {
        return imageSourceKeywords;
    }
}
