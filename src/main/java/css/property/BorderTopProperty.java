/*
 * Expands the border-top shorthand into border-top-color, border-top-style and border-top-width.
 * It borrows the keyword tables of three longhand rules fetched from the style context and sorts
 * every term into each list it may belong to. It then substitutes initial for any list left empty
 * and hands each list to appendValues with the same importance flag.
 */
package css.property;

import app.cache.codec.MapCache;
import app.collections2.ResizableArray;
import app.css.StyleSheetContext;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.StringUtils;
import css.color.AbstractCompoundPropertyHandler;
import css.color.IdentifierParser;
import css.color.NamedColorParser;
import css.parser.AbstractValue;
import css.parser.IdentifierValue;
import css.parser.PropertyConsumer;
import css.parser.Term;

public class BorderTopProperty extends AbstractCompoundPropertyHandler {

	public BorderTopProperty() {
	}

	@Override
	public void applyProperty(StyleSheetContext styleContext, PropertyConsumer consumer, Term value, boolean important) {
		// The fetched rules must be of the cast types, or a ClassCastException is thrown; only
		// their keyword tables are used.
		IdentifierParser colorProp = (IdentifierParser) styleContext.getRule(59);
		MapCache colors1 = colorProp.getNamedValues();
		IdentifierParser styleProp = (IdentifierParser) styleContext.getRule(62);
		MapCache styles1 = styleProp.getNamedValues();
		NamedColorParser widthProp = (NamedColorParser) styleContext.getRule(63);
		MapCache widths1 = widthProp.getNamedValues();
		ResizableArray colors = new ResizableArray<>();
		ResizableArray styles = new ResizableArray<>();
		ResizableArray widths = new ResizableArray<>();
		ResizableArray list = (ResizableArray) AbstractValue.collectSequence(value);
		ResizableArray.ListEnumerator it = list.iterator();
		try {
			// Sort each term into the color, style and width lists it can belong to
			while (it.hasNext()) {
				Term v = (Term) it.next();
				// Type 12 terms go to all three lists, type 27 only to colors, and types 13 to 23
				// only to widths. Any other type is dropped.
				switch (v.getType()) {
				case 12: {
					colors.appendItem(v);
					styles.appendItem(v);
					widths.appendItem(v);
					break;
				}
				case 35: {
					// Lowercasing makes the table lookups ignore case. An identifier found in
					// several tables is added to each of them.
					String id = StringUtils.toLowerInvariant(v.getStringValue());
					if (colors1.get(id) != null) {
						colors.appendItem(v);
					}
					if (styles1.get(id) != null) {
						styles.appendItem(v);
					}
					// A width keyword falls through to the width case below; an identifier unknown
					// to the width table stops here.
					if (widths1.get(id) == null)
						break;
				}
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
				case 23: {
					widths.appendItem(v);
					break;
				}
				case 27: {
					colors.appendItem(v);
					break;
				}
				}
			}
		}
		finally {
			ObjectConverter.isIteratorOf(it, Callback.class);
		}

		// Each sub-property always receives at least one term. For example, an identifier found
		// only in the style table leaves colors and widths to get initial.
		if (colors.size == 0)
			colors.appendItem(new IdentifierValue(null, "initial"));
		if (styles.size == 0)
			styles.appendItem(new IdentifierValue(null, "initial"));
		if (widths.size == 0)
			widths.appendItem(new IdentifierValue(null, "initial"));

		appendValues(consumer, "border-top-color", colors, important);
		appendValues(consumer, "border-top-style", styles, important);
		appendValues(consumer, "border-top-width", widths, important);
	}

	@Override
	public String getName() {
		return "border-top";
	}

	@Override
	public int getKind() {
		return 58;
	}

}
