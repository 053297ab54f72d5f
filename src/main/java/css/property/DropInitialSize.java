package css.property;

import app.cache.codec.StringCache;
import css.color.NamedColorParser;
import app.text.model.BaseElement;
import app.text.model.CssConstants;

public class DropInitialSize extends NamedColorParser {
    @Override
    public String getName() {
        return "drop-initial-size";
    }

    @Override
    public int getKind() {
        return 98;
    }

    @Override
    public StringCache<BaseElement> getNamedValues() {
        return keywords;
    }

    /**
     * Filled once in the static block and returned unchanged by getNamedValues.
     */
    public static StringCache<BaseElement> keywords;

    static {
        keywords = new StringCache<BaseElement>();
        keywords.put("auto", CssConstants.autoKeyword);
    }
}
