/*
 * Names infinite as the only keyword for marquee-play-count, mapped to
 * CssConstants.infiniteKeyword, under kind 170.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.NamedColorParser;

public class MarqueePlayCount extends NamedColorParser {

    public MarqueePlayCount() {
    }

    public static StringCache<BaseElement> playCounts;

    static {

        // The table is built once at class load and holds a single entry. getNamedValues returns
        // it unchanged.
        playCounts = new StringCache<>();
        playCounts.put("infinite", CssConstants.infiniteKeyword);

    }

    @Override
    public String getName() {
        return "marquee-play-count";
    }

    @Override
    public int getKind() {
        return 170;
    }

    @Override
    public StringCache<BaseElement> getNamedValues() {
        return playCounts;
    }

}
