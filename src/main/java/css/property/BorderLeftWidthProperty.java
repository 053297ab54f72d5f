/*
 * Describes the border-left-width property through three overrides: its name, kind number 50, and
 * a static table mapping the keywords thin, medium and thick to shared constants, returned by
 * getNamedValues.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.NamedColorParser;

public class BorderLeftWidthProperty
extends NamedColorParser {
    /**
     * Static, so the one table is shared by every instance and filled once when the class loads.
     */
    public static StringCache<BaseElement> widthKeywords = new StringCache<>();

    static {
        BorderLeftWidthProperty.widthKeywords.put("thin", CssConstants.thinKeyword);
        BorderLeftWidthProperty.widthKeywords.put("medium", CssConstants.mediumKeyword);
        BorderLeftWidthProperty.widthKeywords.put("thick", CssConstants.thickKeyword);
    }

    @Override
    public String getName() {
        return "border-left-width";
    }

    @Override
    public int getKind() {
        return 50;
    }

    @Override
    public StringCache<BaseElement> getNamedValues() {
        return widthKeywords;
    }
}
