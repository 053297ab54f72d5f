package css.property;

import app.collections2.IndexedItemList;
import app.css.StyleSheetContext;
import css.color.AbstractCompoundPropertyHandler;
import css.parser.AbstractValue;
import css.parser.PropertyConsumer;
import css.parser.Term;

/**
 * The border-color shorthand: one to four colors for top, right, bottom and left ("a" gives a a a a,
 * "a b" gives a b a b, "a b c" gives a b c b).
 */
public class BorderColorProperty extends AbstractCompoundPropertyHandler {
    @Override
    public void applyProperty(StyleSheetContext context, PropertyConsumer consumer, Term value, boolean important) {
        IndexedItemList<Term> terms = AbstractValue.collectSequence(value);
        if (terms.size() > 4)
            throw unexpectedToken(terms.getAt(4));
        terms = buildArgs(terms, Term.class);
        consumer.accept("border-top-color", terms.getAt(0), important);
        consumer.accept("border-right-color", terms.getAt(1), important);
        consumer.accept("border-bottom-color", terms.getAt(2), important);
        consumer.accept("border-left-color", terms.getAt(3), important);
    }

    @Override
    public String getName() {
        return "border-color";
    }

    @Override
    public int getKind() {
        return 40;
    }
}
