/*
 * Describes the text-orientation property through three overrides: its name, kind number 256, and
 * a static keyword table returned by getNamedValues.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.IdentifierParser;

public class TextOrientationProperty
extends IdentifierParser {
    /**
     * One table serves every instance; it holds six entries, and sideways, sideways-right and
     * sideways-left are separate keys mapped to separate constants, so a lookup must match the
     * whole keyword.
     */
    public static StringCache<BaseElement> orientationKeywords = new StringCache<>();

    static {
        TextOrientationProperty.orientationKeywords.put("mixed", CssConstants.mixedKeyword);
        TextOrientationProperty.orientationKeywords.put("upright", CssConstants.uprightKeyword);
        TextOrientationProperty.orientationKeywords.put("sideways-right", CssConstants.sidewaysRightKeyword);
        TextOrientationProperty.orientationKeywords.put("sideways-left", CssConstants.sidewaysLeftKeyword);
        TextOrientationProperty.orientationKeywords.put("sideways", CssConstants.sidewaysKeyword);
        TextOrientationProperty.orientationKeywords.put("use-glyph-orientation", CssConstants.useGlyphOrientationKeyword);
    }

    @Override
    public String getName() {
        return "text-orientation";
    }

    @Override
    public int getKind() {
        return 256;
    }

    @Override
    public StringCache<BaseElement> getNamedValues() {
        return orientationKeywords;
    }
}
