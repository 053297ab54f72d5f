/*
 * Expands the pause shorthand into pause-before and pause-after. It collects the terms, copies a
 * lone value to both sides, and passes each to the PropertyConsumer with the flag z unchanged.
 */
package css.property;

import app.css.StyleSheetContext;
import app.collections2.ResizableArray;
import css.color.AbstractCompoundPropertyHandler;
import css.parser.AbstractValue;
import css.parser.PropertyConsumer;
import css.parser.Term;

public class Pause extends AbstractCompoundPropertyHandler {
    @Override // css.property.AbstractPropertyHandler
    public String getName() {
        return "pause";
    }

    @Override // css.property.AbstractPropertyHandler
    public int getKind() {
        return 207;
    }

    @Override // css.color.AbstractCompoundPropertyHandler
    public void applyProperty(StyleSheetContext documentStyleSheetContext, PropertyConsumer propertyConsumer, Term term, boolean z) {
        ResizableArray values = (ResizableArray) AbstractValue.collectSequence(term);
        int size = values.size;
        // Checked before padding, so a third term is reported as unexpected. With one term, both
        // pause-before and pause-after get that term; with two, the first goes to before and the
        // second to after.
        if (size > 2) {
            throw unexpectedToken((Term) values.getAt(2));
        }
        if (size == 1) {
            values.appendItem(values.getAt(0));
        }
        propertyConsumer.accept("pause-before", (Term) values.getAt(0), z);
        propertyConsumer.accept("pause-after", (Term) values.getAt(1), z);
    }
}
