/*
 * Splits the outline shorthand into outline-color, outline-style and outline-width. It sorts each
 * term of the value into one or more of three lists, by the term's type and by the keyword tables
 * of the rules registered under kinds 189, 191 and 192. It then hands each list to appendValues,
 * using the longhand's name and the important flag.
 */
package css.property;

import app.collections2.ResizableArray;
import app.cache.codec.StringCache;
import app.css.StyleSheetContext;
import app.registry.ObjectConverter;
import app.text.Disposable;
import app.text.StringUtils;
import app.text.model.BaseElement;
import css.color.AbstractCompoundPropertyHandler;
import css.color.IdentifierParser;
import css.color.NamedColorParser;
import css.parser.AbstractValue;
import css.parser.PropertyConsumer;
import css.parser.Term;

public class Outline extends AbstractCompoundPropertyHandler {

	public int getKind() {
		return 188;
	}

	public String getName() {
		return "outline";
	}

	public void applyProperty(StyleSheetContext ctx, PropertyConsumer handler, Term value, boolean important) {
		// The keyword tables come from the context's registered rules, so the identifiers that are
		// accepted follow whatever those rules report. Kind 191 is OutlineStyle's kind number.
		final StringCache<BaseElement> colorKeywords = ((IdentifierParser) ctx.getRule(189)).getNamedValues();
		final StringCache<BaseElement> styleKeywords = ((IdentifierParser) ctx.getRule(191)).getNamedValues();
		final StringCache<BaseElement> widthKeywords = ((NamedColorParser) ctx.getRule(192)).getNamedValues();

		final ResizableArray colors = new ResizableArray();
		final ResizableArray styles = new ResizableArray();
		final ResizableArray widths = new ResizableArray();

		// Flattens the value chain into an array and walks it with an iterator, which must be
		// disposed afterwards.
		final ResizableArray.ArrayIterator i = ((ResizableArray) AbstractValue.collectSequence(value)).arrayIterator();
		try {
			while (i.hasNext()) {
				Term v = (Term) i.next();
				// A term may land in several lists. For example, a type 12 term goes into all
				// three lists, while a type 27 term goes only into colors. Term types not listed
				// here are dropped without an error.
				switch (v.getType()) {
				case 12:
					colors.appendItem(v);
					styles.appendItem(v);
					// falls through: this value also goes to the width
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
					widths.appendItem(v);
					break;
				case 27:
					colors.appendItem(v);;
					break;
				// Identifiers are lowercased before lookup, so DOTTED matches the style table's
				// "dotted" entry. An identifier found in several tables is added to each matching
				// list.
				case 35:
					final String id = StringUtils.toLowerInvariant(v.getStringValue());
					// "invert" is added to colors without a table lookup, so it counts as a color
					// even when the color table lacks it.
					if ("invert".equals(id)) {
						colors.appendItem(v);
					}
					if (colorKeywords.get(id) != null) {
						colors.appendItem(v);
					}
					if (styleKeywords.get(id) != null) {
						styles.appendItem(v);
					}
					if (widthKeywords.get(id) != null) {
						widths.appendItem(v);
					}				
					break;
				default:
				}
			}
		} finally {
			// The iterator is released inside finally, so it is freed even when a cast or lookup
			// throws.
			i.dispose();
		}
		
		// The three lists are emitted in the order color, style, width.
		appendValues(handler, "outline-color", colors, important);
		appendValues(handler, "outline-style", styles, important);
		appendValues(handler, "outline-width", widths, important);
	}

}
