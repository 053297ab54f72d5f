/*
 * Defines the handler for the alignment-baseline property. A static table maps twelve keyword
 * spellings to shared CssConstants keyword objects, and the getNamedValues override hands that
 * table to the IdentifierParser base class. getName supplies the property name and getKind a fixed
 * numeric code.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.IdentifierParser;

public class AlignmentBaseline extends IdentifierParser {
    /**
     * One table is shared by every instance and filled once when the class loads. getNamedValues
     * returns this same object rather than a copy.
     */
    public static StringCache<BaseElement> keywords = new StringCache<>();

    static {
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
    }

    @Override // css.property.AbstractPropertyHandler
    public String getName() {
        return "alignment-baseline";
    }

    @Override // css.property.AbstractPropertyHandler
    public int getKind() {
        return 4;
    }

    @Override // css.color.IdentifierParser
    public StringCache<BaseElement> getNamedValues() {
        return keywords;
    }
}
