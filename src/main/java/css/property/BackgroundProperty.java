/*
 * Expands the background shorthand into five longhands: attachment, color, image, position and
 * repeat. applyProperty flattens the value with AbstractValue.collectSequence and sorts each term
 * into per-longhand lists by its type. Identifiers are sorted by checking the keyword tables of
 * other handlers fetched from the context. After sorting, a missing color is filled with initial,
 * and each list is passed to appendValues with the same importance flag.
 */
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

	@Override
	public void applyProperty(StyleSheetContext context, PropertyConsumer consumer, Term term, boolean imp) {
		// Keyword tables come from the handlers the context holds under these rule numbers; each
		// cast throws ClassCastException if a handler of another type sits at that number.
		StringCache<BaseElement> attachmentKeywords = ((IdentifierParser)context.getRule(18)).getNamedValues();
		StringCache<BaseElement> colorKeywords = ((IdentifierParser)context.getRule(20)).getNamedValues();
		StringCache<BaseElement> imageKeywords = ((GradientParser)context.getRule(21)).getNamedValues();
		StringCache<BaseElement> positionKeywords = ((NamedColorParser)context.getRule(23)).getNamedValues();
		StringCache<BaseElement> repeatKeywords = ((IdentifierParser)context.getRule(24)).getNamedValues();
		ResizableArray<Term> attachments = new ResizableArray<>();
		ResizableArray<Term> colors = new ResizableArray<Term>();
		ResizableArray<Term> images = new ResizableArray<Term>();
		ResizableArray<Term> positions = new ResizableArray<Term>();
		ResizableArray<Term> repeats = new ResizableArray<Term>();
		// The enumerator has to be disposed, so the loop runs inside try with dispose in finally;
		// this also covers the case where an unsupported term throws.
		ResizableArray.ListEnumerator it = ((ResizableArray<Term>)AbstractValue.collectSequence(term)).iterator();
		try {
			while(it.hasNext()) {
				Term item = (Term)it.next();
				switch(item.getType()) {
					// Type 4 terms are skipped and go into no list.
					case 4:
						break;

					case 41:
						images.appendItem(item);
						break;

					case 35:
						String identifier = item.getStringValue();
						// Matching ignores case: the identifier is lowercased with invariant rules
						// and tried against the tables in a fixed order, attachment, color, image,
						// position, repeat, so a keyword found in several tables lands only in the
						// first.
						String keyword = StringUtils.toLowerInvariant(identifier);
						if(attachmentKeywords.get(keyword) != null) {
							attachments.appendItem(item);
						}
						else if(colorKeywords.get(keyword) != null) {
							colors.appendItem(item);
						}
						else if(imageKeywords.get(keyword) != null) {
							images.appendItem(item);
						}
						else if(positionKeywords.get(keyword) != null) {
							positions.appendItem(item);
						}
						else if(repeatKeywords.get(keyword) != null) {
							repeats.appendItem(item);
						}
						else if(!"auto".equals(keyword)) {
							throw ErrorFactory.unsupportedUnit(item.getType());
						}
						break;

					// Type 12 terms are copied into all five lists, so every longhand receives the
					// same value.
					case 12:
						attachments.appendItem(item);
						colors.appendItem(item);
						images.appendItem(item);
						positions.appendItem(item);
						repeats.appendItem(item);
						break;

					case 27:
						colors.appendItem(item);
						break;

					case 24:
						images.appendItem(item);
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
						positions.appendItem(item);
						break;

					default:
						throw ErrorFactory.unsupportedUnit(item.getType());
				}
			}
		}
		finally {
			it.dispose();
		}
		// When no color term was found, the color longhand still gets an explicit initial
		// identifier; the other lists may stay empty and are passed on as they are.
		if(colors.size == 0) {
			colors.appendItem(new IdentifierValue(null, "initial"));
		}
		// Longhands are emitted in this fixed order, all with the same imp flag.
		appendValues(consumer, "background-attachment", attachments, imp);
		appendValues(consumer, "background-color", colors, imp);
		appendValues(consumer, "background-image", images, imp);
		appendValues(consumer, "background-position", positions, imp);
		appendValues(consumer, "background-repeat", repeats, imp);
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
