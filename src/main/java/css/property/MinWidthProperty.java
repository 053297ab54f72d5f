package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;

/** Parser for min-width: a length or percentage that is not negative (checked as for max-width), or auto. */
public class MinWidthProperty extends MaxWidth {
    public static StringCache<BaseElement> keywords = new StringCache<BaseElement>();

    static {
        keywords.put("auto", CssConstants.autoKeyword);
    }

    @Override
    public String getName() {
        return "min-width";
    }

    @Override
    public int getKind() {
        return 176;
    }

    @Override
    public StringCache<BaseElement> getNamedValues() {
        return keywords;
    }
}
