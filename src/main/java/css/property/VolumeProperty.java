/*
 * Describes the volume property through overrides giving its name, kind number 282, and a static
 * table of six loudness keywords.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.NamedColorParser;

public class VolumeProperty
extends NamedColorParser {
    public static StringCache<BaseElement> volumeKeywords = new StringCache<>();

    static {
        VolumeProperty.volumeKeywords.put("silent", CssConstants.silentKeyword);
        VolumeProperty.volumeKeywords.put("x-soft", CssConstants.xSoftKeyword);
        VolumeProperty.volumeKeywords.put("soft", CssConstants.softKeyword);
        // medium maps to the same CssConstants.mediumKeyword constant that the border-left-width
        // table uses for its medium.
        VolumeProperty.volumeKeywords.put("medium", CssConstants.mediumKeyword);
        VolumeProperty.volumeKeywords.put("loud", CssConstants.loudKeyword);
        VolumeProperty.volumeKeywords.put("x-loud", CssConstants.xLoudKeyword);
    }

    @Override
    public String getName() {
        return "volume";
    }

    @Override
    public int getKind() {
        return 282;
    }

    @Override
    public StringCache<BaseElement> getNamedValues() {
        return volumeKeywords;
    }
}
