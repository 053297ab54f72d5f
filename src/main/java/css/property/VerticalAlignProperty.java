package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.NamedColorParser;

/** Parser for vertical-align: a keyword, a length or a percentage. */
public class VerticalAlignProperty extends NamedColorParser {
    public static StringCache<BaseElement> keywords = new StringCache<BaseElement>();

    static {
        keywords.put("baseline", CssConstants.baselineKeyword);
        keywords.put("sub", CssConstants.subKeyword);
        keywords.put("super", CssConstants.superKeyword);
        keywords.put("top", CssConstants.topKeyword);
        keywords.put("text-top", CssConstants.textTopKeyword);
        keywords.put("middle", CssConstants.middleKeyword);
        keywords.put("bottom", CssConstants.bottomKeyword);
        keywords.put("text-bottom", CssConstants.textBottomKeyword);
    }

    @Override
    public String getName() {
        return "vertical-align";
    }

    @Override
    public int getKind() {
        return 272;
    }

    @Override
    public StringCache<BaseElement> getNamedValues() {
        return keywords;
    }
}
