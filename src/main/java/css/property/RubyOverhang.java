/*
 * Declares the ruby-overhang keyword table, mapping auto, start, end and none to shared
 * CssConstants keyword objects under kind 226.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.IdentifierParser;

public class RubyOverhang extends IdentifierParser {

    public RubyOverhang() {
    }

    public static StringCache<BaseElement> overhangs;

    static {

        // The four entries are added once at class load, and getNamedValues hands out this same
        // object.
        overhangs = new StringCache<>();
        overhangs.put(
            "auto", CssConstants.autoKeyword);

        overhangs.put(
            "start", CssConstants.startKeyword);

        overhangs.put(
            "end", CssConstants.endKeyword);

        overhangs.put(
            "none", CssConstants.noneKeyword);

    }

    @Override
    public String getName() {
        return "ruby-overhang";
    }

    @Override
    public int getKind() {
        return 226;
    }

    @Override
    public StringCache<BaseElement> getNamedValues() {
        return overhangs;
    }

}
