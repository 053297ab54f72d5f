/*
 * Declares the text-decoration-skip keyword table. It maps none, objects, spaces, ink, edges and
 * box-decoration to shared CssConstants keyword objects, with kind 247.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.IdentifierParser;

public class TextDecorationSkip extends IdentifierParser {

    public TextDecorationSkip() {
    }

    public static StringCache<BaseElement> skipValues;

    static {

        // The six entries are added once at class load, and every instance shares them.
        // box-decoration is stored as one hyphenated key.
        skipValues = new StringCache<>();
        skipValues.put(
            "none", CssConstants.noneKeyword);

        skipValues.put(
            "objects", CssConstants.objectsKeyword);

        skipValues.put(
            "spaces", CssConstants.spacesKeyword);

        skipValues.put(
            "ink", CssConstants.inkKeyword);

        skipValues.put(
            "edges", CssConstants.edgesKeyword);

        skipValues.put(
           "box-decoration", CssConstants.boxDecorationKeyword);

    }

    @Override
    public String getName() {
        return "text-decoration-skip";
    }

    @Override
    public int getKind() {
        return 247;
    }

    /**
     * The static table is returned as is, so every caller gets the same map.
     */
    @Override
    public StringCache<BaseElement> getNamedValues() {
        return skipValues;
    }

}
