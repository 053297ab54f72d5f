/*
 * Expands the border-radius shorthand into the four corner longhands. Terms before a type 4
 * separator form the first set and terms after it form the second. buildArgs turns each set into
 * per-corner values that are read by index 0 to 3, in the order top-left, top-right, bottom-right,
 * bottom-left. With a second set, each corner gets a pair of terms; otherwise it gets a single
 * term.
 */
package css.property;

import app.collections2.ICollection;
import app.collections2.IndexedItemList;
import app.collections2.ResizableArray;
import app.css.StyleSheetContext;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.SystemArray;
import css.color.AbstractCompoundPropertyHandler;
import css.parser.AbstractValue;
import css.parser.ErrorFactory;
import css.parser.PropertyConsumer;
import css.parser.Term;

/**
* The class to handle the &lsquo;<code>border-radius</code>&rsquo; CSS property.
*/
public class BorderRadiusProperty extends AbstractCompoundPropertyHandler {

	@Override
	public void applyProperty(StyleSheetContext context, PropertyConsumer consumer, Term term, boolean check) {
		ResizableArray<Term> firstTerms = new ResizableArray<>();
		ResizableArray<Term> secondTerms = new ResizableArray<>();
		// second starts as the raw list so the loop can tell by identity whether the separator was
		// already seen; it is later replaced by the built arguments.
		IndexedItemList second = secondTerms;
		ResizableArray.ListEnumerator it = ((ResizableArray<Term>)AbstractValue.collectSequence(term)).iterator();
		ICollection current = firstTerms;
		try {
			while(it.hasNext()) {
				Term item = (Term)it.next();
				// a term of type 4 switches to the second list; a second one is an error
				if(item.getType() == 4) {
					if(current == second) {
						throw ErrorFactory.unsupportedUnit(item.getType());
					}
					current = second;
					continue;
				}
				current.appendItem(item);
			}
		}
		finally {
			it.dispose();
		}
		// Indexes 0 to 3 are read from this result and from the second one below.
		IndexedItemList firstValues = buildArgs(firstTerms, Term.class);
		// buildArgs runs on the second set only when terms followed the separator; a trailing
		// separator leaves second as the empty raw list, so the single-term branch is taken.
		if(secondTerms.size != 0) {
			second = buildArgs(second, Term.class);
		}
		if(second.size() != 0) {
			appendValues(consumer, "border-top-left-radius", SystemArray.asGenericList(new Term[]{(Term)firstValues.getAt(0), (Term)second.getAt(0)}), check);
			appendValues(consumer, "border-top-right-radius", SystemArray.asGenericList(new Term[]{(Term)firstValues.getAt(1), (Term)second.getAt(1)}), check);
			appendValues(consumer, "border-bottom-right-radius", SystemArray.asGenericList(new Term[]{(Term)firstValues.getAt(2), (Term)second.getAt(2)}), check);
			appendValues(consumer, "border-bottom-left-radius", SystemArray.asGenericList(new Term[]{(Term)firstValues.getAt(3), (Term)second.getAt(3)}), check);
		}
		else {
			appendValues(consumer, "border-top-left-radius", SystemArray.asGenericList(new Term[]{(Term)firstValues.getAt(0)}), check);
			appendValues(consumer, "border-top-right-radius", SystemArray.asGenericList(new Term[]{(Term)firstValues.getAt(1)}), check);
			appendValues(consumer, "border-bottom-right-radius", SystemArray.asGenericList(new Term[]{(Term)firstValues.getAt(2)}), check);
			appendValues(consumer, "border-bottom-left-radius", SystemArray.asGenericList(new Term[]{(Term)firstValues.getAt(3)}), check);
		}
	}

	@Override
	public String getName() {
		return "border-radius";
	}

	@Override
	public int getKind() {
		return 51;
	}
}
