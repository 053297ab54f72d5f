package css.property;

import app.cache.codec.StringCache;
import css.color.NamedColorParser;
import app.css.StyleSheetContext;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import app.text.model.ShapeList;
import css.parser.Term;

public class BorderImageSlice extends NamedColorParser {
    @Override
    public String getName() {
        return "border-image-slice";
    }

    @Override
    public int getKind() {
        return 44;
    }

    @Override
    public StringCache<BaseElement> getNamedValues() {
        return keywords;
    }

    @Override
    public BaseElement parse(Term operand, StyleSheetContext parser) {
        ShapeList values = new ShapeList();
        // The test comes before the body, so a null operand gives an empty ShapeList instead of a
        // call on null.
        while (operand != null) {
            BaseElement parsed = super.parse(operand, parser);

            values.items.appendItem(parsed);
            operand = operand.getNext();
        }
        return values;
    }

    public static StringCache<BaseElement> keywords;

    static {
        keywords = new StringCache<BaseElement>();
        keywords.put("fill", CssConstants.fillKeyword);
    }
}
