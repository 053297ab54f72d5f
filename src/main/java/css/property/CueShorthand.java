/*
 * Splits cue into cue-before and cue-after. One term sets both, two set them in order, and more
 * than two fail with the third term's text.
 */
package css.property;

import app.collections2.ResizableArray;
import css.color.AbstractCompoundPropertyHandler;
import css.parser.AbstractValue;
import css.parser.ErrorFactory;
import css.parser.PropertyConsumer;
import css.parser.Term;
import app.css.StyleSheetContext;

public class CueShorthand extends AbstractCompoundPropertyHandler {

    public CueShorthand() {
    }

    @Override
    public void applyProperty(StyleSheetContext context, PropertyConsumer consumer, Term initialTerm, boolean important) {
        ResizableArray terms = (ResizableArray) AbstractValue.collectSequence(initialTerm);
        int size = terms.size;

        // The error is raised before any longhand is sent, so a rejected value leaves the consumer
        // untouched.
        if (size > 2) {
            throw ErrorFactory.invalidPropertyValue(((Term) terms.getAt(2)).toString());
        }

        // Duplicating the lone term keeps getAt(1) valid. With a single term x, both cue-before
        // and cue-after receive x.
        if (size == 1) {
            terms.appendItem(terms.getAt(0));
        }

        consumer.accept(
            "cue-before", (Term) terms.getAt(0), important);

        consumer.accept(
            "cue-after", (Term) terms.getAt(1), important);

    }

    @Override
    public String getName() {
        return "cue";
    }

    @Override
    public int getKind() {
        return 87;
    }

}
