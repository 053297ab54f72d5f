package css.property;

import css.color.AbstractCompoundPropertyHandler;
import app.css.StyleSheetContext;
import css.parser.AbstractValue;
import css.parser.PropertyConsumer;
import css.parser.Term;
import app.collections2.ResizableArray;

public class Columns extends AbstractCompoundPropertyHandler {
    @Override
    public void applyProperty(
            StyleSheetContext parser,
            PropertyConsumer context,
            Term operand,
            boolean important)
    {
        // With a single term the whole operand becomes column-width, and no column-count
        // declaration is emitted.
        if (operand.getNext() == null) {
            context.accept("column-width", operand, important);
            return;
        }
        // The chain is flattened into an indexable array so the first two terms can be read by
        // position. For two terms, index 0 goes to column-width and index 1 to column-count.
        ResizableArray<Term> values = (ResizableArray<Term>) AbstractValue.collectSequence(operand);
        context.accept("column-width", values.getAt(0), important);
        context.accept("column-count", values.getAt(1), important);
    }

    @Override
    public String getName() {
        return "columns";
    }

    @Override
    public int getKind() {
        return 80;
    }
}
