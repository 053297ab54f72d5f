package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.IdentifierParser;

/** Parser for page-break-inside. */
public class PageBreakInsideProperty extends IdentifierParser {
    public static StringCache<BaseElement> keywords = new StringCache<BaseElement>();

    static {
        keywords.put("auto", CssConstants.autoKeyword);
        keywords.put("avoid", CssConstants.avoidKeyword);
    }

    @Override
    public String getName() {
        return "page-break-inside";
    }

    @Override
    public int getKind() {
        return 205;
    }

    @Override
    public StringCache<BaseElement> getNamedValues() {
        return keywords;
    }
}
