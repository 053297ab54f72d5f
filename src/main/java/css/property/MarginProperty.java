/*
 * Expands the margin shorthand into its four side properties. The value's terms are collected into
 * a list, padded to four by repeating earlier entries, and passed to the consumer as top, right,
 * bottom and left with the caller's priority flag.
 */
package css.property;

import app.collections2.ResizableArray;
import app.css.StyleSheetContext;
import css.color.AbstractCompoundPropertyHandler;
import css.parser.AbstractValue;
import css.parser.PropertyConsumer;
import css.parser.Term;

public class MarginProperty extends AbstractCompoundPropertyHandler {

	public MarginProperty() {
	}

	@Override
	public void applyProperty(StyleSheetContext styleContext, PropertyConsumer consumer, Term value, boolean priority) {
		ResizableArray list = (ResizableArray) AbstractValue.collectSequence(value);
		// Expand one to three values into top, right, bottom and left
		switch (list.size) {
		// For example, a gives a a a a, a b gives a b a b, and a b c gives a b c b. Four terms
		// pass through unchanged.
		case 1: {
			list.appendItem(list.getAt(0));
			list.appendItem(list.getAt(0));
			list.appendItem(list.getAt(0));
			break;
		}
		case 2: {
			list.appendItem(list.getAt(0));
			list.appendItem(list.getAt(1));
			break;
		}
		case 3: {
			list.appendItem(list.getAt(1));
			break;
		}
		}
		// Five or more terms raise the error built from the fifth term.
		if (list.size > 4) {
			throw unexpectedToken((Term) list.getAt(4));
		}
		consumer.accept("margin-top", (Term) list.getAt(0), priority);
		consumer.accept("margin-right", (Term) list.getAt(1), priority);
		consumer.accept("margin-bottom", (Term) list.getAt(2), priority);
		consumer.accept("margin-left", (Term) list.getAt(3), priority);
	}

	@Override
	public String getName() {
		return "margin";
	}

	@Override
	public int getKind() {
		return 162;
	}

}
