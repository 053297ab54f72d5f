/*
 * Defines the voice-duration handler on the NumericValueParser base. Its keyword table holds only
 * auto, mapped to the shared CssConstants auto keyword.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.NumericValueParser;

public class VoiceDuration extends NumericValueParser {
    /**
     * Static and returned unchanged by getNamedValues.
     */
    public static StringCache<BaseElement> keywords = new StringCache<>();

    static {
        keywords.put("auto", CssConstants.autoKeyword);
    }

    @Override // css.property.AbstractPropertyHandler
    public String getName() {
        return "voice-duration";
    }

    @Override // css.property.AbstractPropertyHandler
    public int getKind() {
        return 275;
    }

    @Override // css.color.NumericValueParser
    public StringCache<BaseElement> getNamedValues() {
        return keywords;
    }
}
