package css.property;

import app.cache.codec.StringCache;
import app.cache.codec.MapCache;
import app.collections2.ResizableArray;
import app.css.StyleSheetContext;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.model.BaseElement;
import css.color.AbstractCompoundPropertyHandler;
import css.color.GradientParser;
import css.color.IdentifierParser;
import css.color.NamedColorParser;
import css.parser.AbstractValue;
import css.parser.ErrorFactory;
import css.parser.IdentifierValue;
import css.parser.PropertyConsumer;
import css.parser.Term;
import app.text.StringUtils;

/**
* The class to handle the &lsquo;<code>background</code>&rsquo; CSS property.
*/
public class BackgroundProperty extends AbstractCompoundPropertyHandler {

	/**
	 * Sorts each term into the longhand lists it can belong to, then emits attachment, color,
	 * image, position and repeat from those lists.
	 */
	@Override
	public void applyProperty(StyleSheetContext context, PropertyConsumer consumer, Term term, boolean imp) {
		// Keyword tables come from the registered rules of the longhands. The casts require those
		// rules to be of these parser types.
		StringCache<BaseElement> cs0 = ((IdentifierParser)context.getRule(18)).getNamedValues();
		StringCache<BaseElement> cs1 = ((IdentifierParser)context.getRule(20)).getNamedValues();
		StringCache<BaseElement> cs2 = ((GradientParser)context.getRule(21)).getNamedValues();
		StringCache<BaseElement> cs3 = ((NamedColorParser)context.getRule(23)).getNamedValues();
		StringCache<BaseElement> cs4 = ((IdentifierParser)context.getRule(24)).getNamedValues();
		ResizableArray<Term> idx0 = new ResizableArray<>();
		ResizableArray<Term> idx1 = new ResizableArray<Term>();
		ResizableArray<Term> idx2 = new ResizableArray<Term>();
		ResizableArray<Term> idx3 = new ResizableArray<Term>();
		ResizableArray<Term> idx4 = new ResizableArray<Term>();
		ResizableArray.ListEnumerator it = ((ResizableArray<Term>)AbstractValue.collectSequence(term)).iterator();
		try {
			while(it.hasNext()) {
				Term val0 = (Term)it.next();
				switch(val0.getType()) {
					case 4:
						break;

					case 41:
						idx2.appendItem(val0);
						break;

					// Identifiers are lower-cased and checked against each table in turn. The
					// first table that knows the name wins, so a keyword shared by two longhands
					// goes to the earlier one. auto is dropped without error, and unknown names
					// throw.
					case 35:
						String str0 = val0.getStringValue();
						String str1 = StringUtils.toLowerInvariant(str0);
						if(cs0.get(str1) != null) {
							idx0.appendItem(val0);
						}
						else if(cs1.get(str1) != null) {
							idx1.appendItem(val0);
						}
						else if(cs2.get(str1) != null) {
							idx2.appendItem(val0);
						}
						else if(cs3.get(str1) != null) {
							idx3.appendItem(val0);
						}
						else if(cs4.get(str1) != null) {
							idx4.appendItem(val0);
						}
						else if(!"auto".equals(str1)) {
							throw ErrorFactory.unsupportedUnit(val0.getType());
						}
						break;

					// This term type is copied into every longhand list.
					case 12:
						idx0.appendItem(val0);
						idx1.appendItem(val0);
						idx2.appendItem(val0);
						idx3.appendItem(val0);
						idx4.appendItem(val0);
						break;

					case 27:
						idx1.appendItem(val0);
						break;

					case 24:
						idx2.appendItem(val0);
						break;

					case 13:
					case 14:
					case 15:
					case 16:
					case 17:
					case 18:
					case 19:
					case 20:
					case 21:
					case 22:
					case 23:
						idx3.appendItem(val0);
						break;

					default:
						throw ErrorFactory.unsupportedUnit(val0.getType());
				}
			}
		}
		finally {
			// Disposed in finally so the iterator is released even when an unsupported term
			// throws.
			it.dispose();
		}
		// Only color falls back to initial when no term landed in it; the other lists may stay
		// empty.
		if(idx1.size == 0) {
			idx1.appendItem(new IdentifierValue(null, "initial"));
		}
		appendValues(consumer, "background-attachment", idx0, imp);
		appendValues(consumer, "background-color", idx1, imp);
		appendValues(consumer, "background-image", idx2, imp);
		appendValues(consumer, "background-position", idx3, imp);
		appendValues(consumer, "background-repeat", idx4, imp);
	}

	@Override
	public String getName() {
		return "background";
	}

	@Override
	public int getKind() {
		return 17;
	}
}
