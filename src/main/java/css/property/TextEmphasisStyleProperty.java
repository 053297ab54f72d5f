package css.property;

import app.cache.codec.StringCache;
import app.css.StyleSheetContext;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import app.text.model.ShapeList;
import css.color.IdentifierParser;
import css.parser.Term;
import css.value.Keyword;

/** Parser for text-emphasis-style: none, filled or open with a shape keyword, or a string; one item per term. */
public class TextEmphasisStyleProperty extends IdentifierParser {
    public static StringCache<BaseElement> keywords = new StringCache<BaseElement>();

    static {
        keywords.put("none", CssConstants.noneKeyword);
        keywords.put("filled", CssConstants.filledKeyword);
        keywords.put("open", CssConstants.openKeyword);
        keywords.put("dot", CssConstants.dotKeyword);
        keywords.put("circle", CssConstants.circleKeyword);
        keywords.put("double-circle", CssConstants.doubleCircleKeyword);
        keywords.put("triangle", CssConstants.triangleKeyword);
        keywords.put("sesame", CssConstants.sesameKeyword);
    }

    @Override
    public String getName() {
        return "text-emphasis-style";
    }

    @Override
    public int getKind() {
        return 252;
    }

    @Override
    public StringCache<BaseElement> getNamedValues() {
        return keywords;
    }

    @Override
    public BaseElement parse(Term operand, StyleSheetContext context) {
        ShapeList values = new ShapeList();
        for (; operand != null; operand = operand.getNext())
            values.items.appendItem(operand.getType() == 36 ? new Keyword(operand.getStringValue()) : super.parse(operand, context));
        return values;
    }
}
