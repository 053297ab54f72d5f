package css.property;

import app.cache.codec.StringCache;
import css.color.IdentifierParser;
import app.text.model.BaseElement;
import app.text.model.CssConstants;

public class BorderCollapse extends IdentifierParser {
    @Override
    public String getName() {
        return "border-collapse";
    }

    @Override
    public int getKind() {
        return 39;
    }

    @Override
    public StringCache<BaseElement> getNamedValues() {
        return keywords;
    }

    /**
     * Built once in the static block and shared by all instances of this handler.
     */
    public static StringCache<BaseElement> keywords;

    static {
        keywords = new StringCache<BaseElement>();
        keywords.put("collapse", CssConstants.collapseKeyword);
        keywords.put("separate", CssConstants.separateKeyword);
    }
}
