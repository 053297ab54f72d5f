package css.property;

import app.cache.codec.StringCache;
import css.color.IdentifierParser;
import app.text.model.BaseElement;
import app.text.model.CssConstants;

public class DropInitialBeforeAlign extends IdentifierParser {
    @Override
    public String getName() {
        return "drop-initial-before-align";
    }

    @Override
    public int getKind() {
        return 97;
    }

    @Override
    public StringCache<BaseElement> getNamedValues() {
        return keywords;
    }

    /**
     * Static, shared by every instance, and filled once at class initialisation.
     */
    public static StringCache<BaseElement> keywords;

    static {
        // Each key is stored in lower case; the keys must be unique, because a repeated put would
        // map the name to the later constant.
        keywords = new StringCache<BaseElement>();
        keywords.put("baseline", CssConstants.baselineKeyword);
        keywords.put("use-script", CssConstants.useScriptKeyword);
        keywords.put("before-edge", CssConstants.beforeEdgeKeyword);
        keywords.put("text-before-edge", CssConstants.textBeforeEdgeKeyword);
        keywords.put("after-edge", CssConstants.afterEdgeKeyword);
        keywords.put("text-after-edge", CssConstants.textAfterEdgeKeyword);
        keywords.put("central", CssConstants.centralKeyword);
        keywords.put("middle", CssConstants.middleKeyword);
        keywords.put("ideographic", CssConstants.ideographicKeyword);
        keywords.put("alphabetic", CssConstants.alphabeticKeyword);
        keywords.put("hanging", CssConstants.hangingKeyword);
        keywords.put("mathematical", CssConstants.mathematicalKeyword);
        keywords.put("caps-height", CssConstants.capsHeightKeyword);
    }
}
