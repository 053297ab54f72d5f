/*
 * Expands border-style into four side longhands using the one-to-four value pattern. It then sends
 * each side's term to the consumer in top, right, bottom, left order.
 */
package css.property;

import app.collections2.ResizableArray;
import app.css.StyleSheetContext;
import css.color.AbstractCompoundPropertyHandler;
import css.parser.AbstractValue;
import css.parser.PropertyConsumer;
import css.parser.Term;

public class BorderStyleShorthand extends AbstractCompoundPropertyHandler {

    public BorderStyleShorthand() {
    }

    @Override
    public void applyProperty(StyleSheetContext context, PropertyConsumer consumer, Term initialTerm, boolean important) {
        ResizableArray terms = (ResizableArray) AbstractValue.collectSequence(initialTerm);

        // Missing sides are copied from given ones. One value fills all four sides. Two values
        // give top/bottom then right/left, so solid dashed becomes solid, dashed, solid, dashed.
        // With three, the second is copied to left.
        switch (terms.size) {

            case 1: {

                terms.appendItem(terms.getAt(0));
                terms.appendItem(terms.getAt(0));
                terms.appendItem(terms.getAt(0));

                break;
            }
            case 2: {

                terms.appendItem(terms.getAt(0));
                terms.appendItem(terms.getAt(1));

                break;
            }
            case 3: {

                terms.appendItem(terms.getAt(1));

                break;
            }
            default:

                break;


        };

        // Exactly four terms pass through the default branch unchanged. A fifth term or more fails
        // on the fifth.
        if (terms.size > 4) {
            throw unexpectedToken((Term) terms.getAt(4));
        }

        consumer.accept(
                "border-top-style", (Term) terms.getAt(0), important);

        consumer.accept(
                "border-right-style", (Term) terms.getAt(1), important);

        consumer.accept(
                "border-bottom-style", (Term) terms.getAt(2), important);

        consumer.accept(
                "border-left-style", (Term) terms.getAt(3), important);

    }

    @Override
    public String getName() {
        return "border-style";
    }

    @Override
    public int getKind() {
        return 57;
    }

}
