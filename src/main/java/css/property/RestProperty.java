/*
 * Expands the rest shorthand into rest-before and rest-after. Each term is passed on unparsed,
 * with the caller's importance flag.
 */
package css.property;

import app.collections2.ResizableArray;
import app.css.StyleSheetContext;
import css.color.AbstractCompoundPropertyHandler;
import css.parser.AbstractValue;
import css.parser.PropertyConsumer;
import css.parser.Term;

public class RestProperty extends AbstractCompoundPropertyHandler {

	public RestProperty() {
	}

	@Override
	public void applyProperty(StyleSheetContext styleContext, PropertyConsumer consumer, Term value, boolean important) {
		// A single term, such as rest: strong, is sent to both properties. With more terms, the
		// first goes to rest-before and the second to rest-after, and any later ones are not
		// passed on.
		if (value.getNext() == null) {
			consumer.accept("rest-before", value, important);
			consumer.accept("rest-after", value, important);
		} else {
			ResizableArray<Term> list = (ResizableArray) AbstractValue.collectSequence(value);
			consumer.accept("rest-before", list.getAt(0), important);
			consumer.accept("rest-after", list.getAt(1), important);
		}
	}

	@Override
	public String getName() {
		return "rest";
	}

	@Override
	public int getKind() {
		return 218;
	}

}
