package css.property;

import app.cache.codec.StringCache;
import css.color.IdentifierParser;
import app.text.model.BaseElement;
import app.text.model.CssConstants;

public class PageBreakBefore extends IdentifierParser {
    @Override
    public String getName() {
        return "page-break-before";
    }

    @Override
    public int getKind() {
        return 204;
    }

    @Override
    public StringCache<BaseElement> getNamedValues() {
        return keywords;
    }

    /**
     * Static and shared by every instance; it is filled once when the class initialises.
     */
    public static StringCache<BaseElement> keywords;

    static {
        keywords = new StringCache<BaseElement>();
        keywords.put("auto", CssConstants.autoKeyword);
        keywords.put("always", CssConstants.alwaysKeyword);
        keywords.put("avoid", CssConstants.avoidKeyword);
        keywords.put("left", CssConstants.leftKeyword);
        keywords.put("right", CssConstants.rightKeyword);
    }
}
