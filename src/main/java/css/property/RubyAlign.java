/*
 * Declares the ruby-align keyword table. It maps seven names, from auto to line-edge, to shared
 * CssConstants keyword objects, with kind 225.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.IdentifierParser;

public class RubyAlign extends IdentifierParser {

    public RubyAlign() {
    }

    public static StringCache<BaseElement> alignments;

    static {

        // Built once in the static initializer and shared by all instances. Hyphenated names such
        // as distribute-letter and line-edge are single keys, so a lookup must use the whole
        // hyphenated word.
        alignments = new StringCache<>();
        alignments.put(
                "auto", CssConstants.autoKeyword);

        alignments.put(
                "left", CssConstants.leftKeyword);

        alignments.put(
                "center", CssConstants.centerKeyword);

        alignments.put(
                "right", CssConstants.rightKeyword);

        alignments.put(
                "distribute-letter",
                CssConstants.distributeLetterKeyword);

        alignments.put(
                "distribute-space",
                CssConstants.distributeSpaceKeyword);

        alignments.put(
                "line-edge",
                CssConstants.lineEdgeKeyword);

    }

    @Override
    public String getName() {
        return "ruby-align";
    }

    @Override
    public int getKind() {
        return 225;
    }

    /**
     * Returns the shared static table directly rather than a new map.
     */
    @Override
    public StringCache<BaseElement> getNamedValues() {
        return alignments;
    }

}
