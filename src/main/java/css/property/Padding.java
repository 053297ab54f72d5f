/*
 * Expands the padding shorthand into its four side longhands, copying terms by the usual
 * one-to-four-value rule and rejecting extra terms.
 */
package css.property;

import app.collections2.ResizableArray;
import css.color.AbstractCompoundPropertyHandler;
import css.parser.AbstractValue;
import css.parser.PropertyConsumer;
import css.parser.Term;
import app.css.StyleSheetContext;

public class Padding extends AbstractCompoundPropertyHandler {

	public int getKind() {
		return 198;
	}

	public String getName() {
		return "padding";
	}

	/**
	 * The value chain is collected into a buffer and padded out to four entries. Index 0 goes to
	 * top, 1 to right, 2 to bottom and 3 to left.
	 */
	public void applyProperty(StyleSheetContext ctx, PropertyConsumer handler, Term value, boolean important) {
		final ResizableArray buffer = (ResizableArray) AbstractValue.collectSequence(value);

		// One value [a] becomes [a,a,a,a]. Two values [a,b] become [a,b,a,b], and three values
		// [a,b,c] become [a,b,c,b]. Four values are left unchanged.
		switch (buffer.size) {
		case 1:
			buffer.appendItem(buffer.getAt(0));
			buffer.appendItem(buffer.getAt(0));
			buffer.appendItem(buffer.getAt(0));
			break;
		case 2:
			buffer.appendItem(buffer.getAt(0));
			buffer.appendItem(buffer.getAt(1));
			break;
		case 3:
			buffer.appendItem(buffer.getAt(1));
		}
		// The check runs after the padding step, so only input that was already longer than four
		// terms fails, and the fifth term is reported as unexpected.
		if (buffer.size > 4) {
			throw unexpectedToken((Term) buffer.getAt(4));
		}
		handler.accept("padding-top", (Term) buffer.getAt(0), important);
		handler.accept("padding-right", (Term) buffer.getAt(1), important);
		handler.accept("padding-bottom", (Term) buffer.getAt(2), important);
		handler.accept("padding-left", (Term) buffer.getAt(3), important);
	}

}
