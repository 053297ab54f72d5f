package css.property;

import app.cache.codec.StringCache;
import css.color.IdentifierParser;
import app.css.StyleSheetContext;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import app.text.model.ShapeList;
import css.parser.Term;

public class TextEmphasisPosition extends IdentifierParser {
    @Override
    public String getName() {
        return "text-emphasis-position";
    }

    @Override
    public int getKind() {
        return 251;
    }

    @Override
    public StringCache<BaseElement> getNamedValues() {
        return keywords;
    }

    @Override
    public BaseElement parse(Term operand, StyleSheetContext parser) {
        final ShapeList values = new ShapeList();
        // A null operand skips the loop and returns an empty list. Each term that fails the
        // inherited parse throws from there and ends the whole parse.
        while (operand != null) {
            final BaseElement value = super.parse(operand, parser);
            values.items.appendItem(value);
            operand = operand.getNext();
        }
        return values;
    }

    /**
     * getNamedValues returns this shared table, so every term in the loop is resolved against the
     * same four keywords.
     */
    public static StringCache<BaseElement> keywords;

    static {
        keywords = new StringCache<BaseElement>();
        keywords.put("over", CssConstants.overKeyword);
        keywords.put("under", CssConstants.underKeyword);
        keywords.put("right", CssConstants.rightKeyword);
        keywords.put("left", CssConstants.leftKeyword);
    }
}
