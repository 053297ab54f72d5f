/*
 * Defines the voice-balance handler on the NamedColorParser base. A static table maps left,
 * center, right, leftwards and rightwards to shared CssConstants keywords.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.NamedColorParser;

public class VoiceBalance extends NamedColorParser {
    /**
     * Shared by all instances. Left, center and right reuse the same constants as the position
     * handlers' tables.
     */
    public static StringCache<BaseElement> keywords = new StringCache<>();

    static {
        keywords.put("left", CssConstants.leftKeyword);
        keywords.put("center", CssConstants.centerKeyword);
        keywords.put("right", CssConstants.rightKeyword);
        keywords.put("leftwards", CssConstants.leftwardsKeyword);
        keywords.put("rightwards", CssConstants.rightwardsKeyword);
    }

    @Override // css.property.AbstractPropertyHandler
    public String getName() {
        return "voice-balance";
    }

    @Override // css.property.AbstractPropertyHandler
    public int getKind() {
        return 274;
    }

    @Override // css.color.NamedColorParser
    public StringCache<BaseElement> getNamedValues() {
        return keywords;
    }
}
