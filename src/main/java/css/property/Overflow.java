package css.property;

import css.color.AbstractCompoundPropertyHandler;
import app.css.StyleSheetContext;
import css.parser.AbstractValue;
import css.parser.PropertyConsumer;
import css.parser.Term;
import app.collections2.ResizableArray;

public class Overflow extends AbstractCompoundPropertyHandler {
    @Override
    public void applyProperty(
            StyleSheetContext parser,
            PropertyConsumer context,
            Term operand,
            boolean important)
    {
        // Flattening the chain lets the code count the terms and read them by index.
        final ResizableArray<Term> values = (ResizableArray<Term>) AbstractValue.collectSequence(operand);
        int valueCount = values.size;
        // For three or more terms the error names the third term, at index 2; nothing is forwarded
        // in that case.
        if (valueCount > 2) {
            throw unexpectedToken(values.getAt(2));
        }
        // a single value applies to both axes
        if (valueCount == 1) {
            // Appending the first term again makes index 1 valid, so the two accept calls below
            // work the same for one or two terms.
            values.appendItem(values.getAt(0));
        }
        context.accept("overflow-x", values.getAt(0), important);
        context.accept("overflow-y", values.getAt(1), important);
    }

    @Override
    public String getName() {
        return "overflow";
    }

    @Override
    public int getKind() {
        return 193;
    }
}
