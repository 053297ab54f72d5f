package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.NamedEnumParser;

/** Parser for elevation: an angle or one of the elevation keywords. */
public class ElevationProperty extends NamedEnumParser {
    public static StringCache<BaseElement> keywords = new StringCache<BaseElement>();

    static {
        keywords.put("below", CssConstants.belowKeyword);
        keywords.put("level", CssConstants.levelKeyword);
        keywords.put("above", CssConstants.aboveKeyword);
        keywords.put("higher", CssConstants.higherKeyword);
        keywords.put("lower", CssConstants.lowerKeyword);
    }

    @Override
    public String getName() {
        return "elevation";
    }

    @Override
    public int getKind() {
        return 100;
    }

    @Override
    public StringCache<BaseElement> getNamedValues() {
        return keywords;
    }
}
