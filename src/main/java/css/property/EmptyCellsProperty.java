package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.IdentifierParser;

/** Parser for empty-cells. */
public class EmptyCellsProperty extends IdentifierParser {
    public static StringCache<BaseElement> keywords = new StringCache<BaseElement>();

    static {
        keywords.put("show", CssConstants.showKeyword);
        keywords.put("hide", CssConstants.hideKeyword);
    }

    @Override
    public String getName() {
        return "empty-cells";
    }

    @Override
    public int getKind() {
        return 101;
    }

    @Override
    public StringCache<BaseElement> getNamedValues() {
        return keywords;
    }
}
