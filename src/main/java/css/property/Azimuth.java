/*
 * Parses the azimuth property. Each term in the operand chain goes through the inherited parse,
 * and the results are collected in order into a ShapeList. The inherited parser gets its accepted
 * names from the static keyword table, which it reaches through getNamedValues.
 */
package css.property;

import app.cache.codec.StringCache;
import css.color.NamedEnumParser;
import app.css.StyleSheetContext;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import app.text.model.ShapeList;
import css.parser.Term;

/**
 * The directional keyword table is fixed in the static block, so every instance resolves names
 * against the same entries.
 */
public class Azimuth extends NamedEnumParser {
    @Override
    public String getName() {
        return "azimuth";
    }

    @Override
    public int getKind() {
        return 15;
    }

    @Override
    public StringCache<BaseElement> getNamedValues() {
        return keywords;
    }

    @Override
    public BaseElement parse(Term operand, StyleSheetContext parser) {
        ShapeList values = new ShapeList();
        // The do-while parses the first term before any null test, so callers must pass a non-null
        // operand; later terms are reached through getNext until it returns null.
        do {
            BaseElement parsed = super.parse(operand, parser);

            values.items.appendItem(parsed);
            operand = operand.getNext();
        } while (operand != null);
        return values;
    }

    /**
     * Static and shared by every instance; it is filled once when the class initialises and
     * returned as-is by getNamedValues.
     */
    public static StringCache<BaseElement> keywords;

    static {
        keywords = new StringCache<BaseElement>();
        keywords.put("left-side", CssConstants.leftSideKeyword);
        keywords.put("far-left", CssConstants.farLeftKeyword);
        keywords.put("left", CssConstants.leftKeyword);
        keywords.put("center-left", CssConstants.centerLeftKeyword);
        keywords.put("center", CssConstants.centerKeyword);
        keywords.put("center-right", CssConstants.centerRightKeyword);
        keywords.put("right", CssConstants.rightKeyword);
        keywords.put("far-right", CssConstants.farRightKeyword);
        keywords.put("right-side", CssConstants.rightSideKeyword);
        keywords.put("behind", CssConstants.behindKeyword);
        keywords.put("leftwards", CssConstants.leftwardsKeyword);
        keywords.put("rightwards", CssConstants.rightwardsKeyword);
    }
}
