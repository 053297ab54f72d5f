package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.IdentifierParser;

/** Parser for background-repeat. */
public class BackgroundRepeatProperty extends IdentifierParser {
    public static StringCache<BaseElement> keywords = new StringCache<BaseElement>();

    static {
        keywords.put("repeat", CssConstants.repeatKeyword);
        keywords.put("repeat-x", CssConstants.repeatXKeyword);
        keywords.put("repeat-y", CssConstants.repeatYKeyword);
        keywords.put("no-repeat", CssConstants.noRepeatKeyword);
        keywords.put("space", CssConstants.spaceKeyword);
        keywords.put("round", CssConstants.roundKeyword);
    }

    @Override
    public String getName() {
        return "background-repeat";
    }

    @Override
    public int getKind() {
        return 24;
    }

    @Override
    public StringCache<BaseElement> getNamedValues() {
        return keywords;
    }
}
