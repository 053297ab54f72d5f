package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.IdentifierParser;

/** Parser for visibility. */
public class VisibilityProperty extends IdentifierParser {
    public static StringCache<BaseElement> keywords = new StringCache<BaseElement>();

    static {
        keywords.put("visible", CssConstants.visibleKeyword);
        keywords.put("hidden", CssConstants.hiddenKeyword);
        keywords.put("collapse", CssConstants.collapseKeyword);
    }

    @Override
    public String getName() {
        return "visibility";
    }

    @Override
    public int getKind() {
        return 273;
    }

    @Override
    public StringCache<BaseElement> getNamedValues() {
        return keywords;
    }
}
