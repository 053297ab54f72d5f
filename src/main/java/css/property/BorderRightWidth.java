/*
 * Supplies the border-right-width keyword table. It maps thin, medium and thick to shared
 * CssConstants keyword objects and reports kind 55.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.NamedColorParser;

public class BorderRightWidth extends NamedColorParser {

    public BorderRightWidth() {
    }

    public static StringCache<BaseElement> widths;

    static {

        // The table is built once in the static initializer and shared by every instance.
        // getNamedValues returns this same object.
        widths = new StringCache<>();
        widths.put(
            "thin", CssConstants.thinKeyword);

        widths.put(
            "medium", CssConstants.mediumKeyword);

        widths.put(
            "thick", CssConstants.thickKeyword);

    }

    @Override
    public String getName() {
        return "border-right-width";
    }

    @Override
    public int getKind() {
        return 55;
    }

    @Override
    public StringCache<BaseElement> getNamedValues() {
        return widths;
    }

}
