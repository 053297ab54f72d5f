package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.IdentifierParser;

/** Parser for page-policy. */
public class PagePolicyProperty extends IdentifierParser {
    public static StringCache<BaseElement> keywords = new StringCache<BaseElement>();

    static {
        keywords.put("start", CssConstants.startKeyword);
        keywords.put("first", CssConstants.firstKeyword);
        keywords.put("last", CssConstants.lastKeyword);
    }

    @Override
    public String getName() {
        return "page-policy";
    }

    @Override
    public int getKind() {
        return 206;
    }

    @Override
    public StringCache<BaseElement> getNamedValues() {
        return keywords;
    }
}
