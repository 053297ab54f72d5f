package css.property;

import app.cache.codec.StringCache;
import css.color.IdentifierParser;
import app.text.model.BaseElement;
import app.text.model.CssConstants;

public class UnicodeBidi extends IdentifierParser {
    @Override
    public String getName() {
        return "unicode-bidi";
    }

    @Override
    public int getKind() {
        return 271;
    }

    @Override
    public StringCache<BaseElement> getNamedValues() {
        return keywords;
    }

    /**
     * Static and shared by every instance; the static block fills it once, before any lookup can
     * run.
     */
    public static StringCache<BaseElement> keywords;

    static {
        keywords = new StringCache<BaseElement>();
        keywords.put("normal", CssConstants.normalKeyword);
        keywords.put("embed", CssConstants.embedKeyword);
        keywords.put("bidi-override", CssConstants.bidiOverrideKeyword);
    }
}
