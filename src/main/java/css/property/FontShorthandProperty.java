/*
 * Expands the font shorthand into longhand declarations. It borrows the keyword tables of other
 * registered rules, sorts each term of the value into buckets for style, variant, weight, stretch,
 * size, family and line height, then emits each bucket through appendValues. The rules looked up
 * by kind must already be in the context and be of the cast types, or the casts throw. Emission
 * order is fixed, and line-height is written only when a value was found for it.
 */
package css.property;

import app.cache.codec.MapCache;
import app.collections2.ResizableArray;
import app.css.StyleSheetContext;
import app.engine.core.html.drawing.Font;
import app.text.StringUtils;
import app.text.model.ValueBox;
import css.color.AbstractCompoundPropertyHandler;
import css.color.IdentifierParser;
import css.color.NamedColorParser;
import css.parser.AbstractValue;
import css.parser.ErrorFactory;
import css.parser.FloatValue;
import css.parser.IdentifierValue;
import css.parser.PropertyConsumer;
import css.parser.Term;

public class FontShorthandProperty extends AbstractCompoundPropertyHandler {
	@Override
	public String getName() {
		return "font";
	}
	@Override
	public int getKind() {
		return 113;
	}
	@Override
	public void applyProperty(StyleSheetContext ctx, PropertyConsumer sb, Term value, boolean imp) {
		IdentifierParser st, vr, vlg, fst, otf;
		NamedColorParser wt, css;
		NamedColorParser l;
		ResizableArray<Term> styles,variants,families,weights,stretches,sizes,lines;
		short st_;
		MapCache style, variant, weight, size, caps, ligature, n, unicodeValue, position, fontStretch, lh;
		ValueBox fr;
		Font mox;
		float value_;
		Term next;

		// Kind 125 below matches FontVariantPositionProperty, and the other kinds are looked up
		// the same way; each table is used only to test whether a lower-cased word belongs to it.
		st = (IdentifierParser) ctx.getRule(119);
		style = st.getNamedValues();

		vr = (IdentifierParser) ctx.getRule(126);
		variant = vr.getNamedValues();

		css = (NamedColorParser) ctx.getRule(116);
		size = css.getNamedValues();

		l = (NamedColorParser) ctx.getRule(153);
		lh = l.getNamedValues();

		wt = (NamedColorParser) ctx.getRule(127);
		weight = wt.getNamedValues();

		fst = (IdentifierParser) ctx.getRule(118);
		fontStretch = fst.getNamedValues();

		vlg = (IdentifierParser) ctx.getRule(121);
		caps = vlg.getNamedValues();

		vlg = (IdentifierParser) ctx.getRule(122);
		ligature = vlg.getNamedValues();

		vlg = (IdentifierParser) ctx.getRule(123);
		n = vlg.getNamedValues();

		vlg = (IdentifierParser) ctx.getRule(124);
		unicodeValue = vlg.getNamedValues();

		otf = (IdentifierParser) ctx.getRule(125);
		position = otf.getNamedValues();

		styles = new ResizableArray<Term>();
		variants = new ResizableArray<Term>();
		stretches = new ResizableArray<Term>();
		sizes = new ResizableArray<Term>();
		families = new ResizableArray<Term>();
		weights = new ResizableArray<Term>();
		lines = new ResizableArray<Term>();

		// The value chain is flattened into a list so that the separator case can read one term
		// ahead with the same iterator.
		ResizableArray.ItemIterator iter = ((ResizableArray) AbstractValue.collectSequence(value)).itemIterator();
		while(iter.hasNext()) {
			next = (Term) iter.next();
			switch(next.getType()) {
				// separator that is followed by the line height
				case 4: {
					Term item;
					// A separator as the last term has no line height after it and is rejected.
					if(!iter.hasNext()) {
						throw ErrorFactory.unsupportedUnit(next.getType());
					}
					item = (Term) iter.next();
					st_ =item.getType();
					if(st_ == 35) {
						if(lh.get(StringUtils.toLowerInvariant(item.getStringValue())) == null) {
							throw ErrorFactory.unsupportedUnit(item.getType());
						}
						lines.appendItem(item);
					}
					else {
						// A non-identifier line height is kept only for the listed types; a term
						// of any other type is consumed and goes into no bucket.
						switch(st_) {
							case 12:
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
								lines.appendItem(item);
								break;
							}
						}
					}
					break;
				}
				case 13: {
					int weightValue = next.getIntValue();
					// Only the weights 100 to 900 in steps of 100 are kept; any other integer,
					// such as 450, is consumed without entering a bucket.
					switch(weightValue) {
						case 100:
						case 200:
						case 300:
						case 400:
						case 500:
						case 600:
						case 700:
						case 800:
						case 900: {
							weights.appendItem(next);
							break;
						}
					}
					break;
				}

				case 35: {
					String var;
					var = StringUtils.toLowerInvariant(next.getStringValue());
					// Only the first style keyword goes to styles; a later one is tested against
					// the variant, weight, stretch and size tables, in that order, instead.
					if(styles.size == 0 && style.get(var) != null) {
						styles.appendItem(next);
					}
					else if (variant.get(var) != null
							|| caps.get(var) != null
							|| ligature.get(var) != null
							|| n.get(var) != null
							|| unicodeValue.get(var) != null
							|| position.get(var) != null
					) {
						variants.appendItem(next);
					}
					else if (weight.get(var) != null) {
						weights.appendItem(next);
					}
					else if(fontStretch.get(var) != null) {
						stretches.appendItem(next);
					}
					else if(size.get(var) != null) {
						sizes.appendItem(next);
					}
					// a named font of the style sheet gives family and size
					else if(ctx.styleSheet.defaults.entries.containsKey(var)) {
						// The font's family name becomes a string term and its size a FloatValue
						// of type 21, so one word fills two buckets; fr.value is overwritten with
						// the font, which changes the shared defaults entry.
						fr = (ValueBox) ctx.styleSheet.defaults.get(var);
						fr.value = mox = (Font) fr.source.value();
						families.appendItem(AbstractValue.createStringValue(null, mox.family.name));
						value_ = mox.getSize();
						sizes.appendItem(new FloatValue((short) 21, value_, null));
					}
					else {
						families.appendItem(next);
					}

					break;
				}
				case 12: {
					// A type 12 term fills the style, variant, weight and stretch buckets and
					// then, through the fall-through, the size bucket as well.
					styles.appendItem(next);
					variants.appendItem(next);
					weights.appendItem(next);
					stretches.appendItem(next);
				}
				// falls through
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
					sizes.appendItem(next);
					break;
				}
				case 0:
				case 36 : {
					families.appendItem(next);
					break;
				}
				default : {
					throw ErrorFactory.unsupportedUnit(next.getType());
				}
			}
			
		}
		
		appendValues(sb,"font-style", styles, imp);
		appendValues(sb,"font-variant", variants, imp);
		// A weight of normal is added only when a size and a family were found but no weight was,
		// so a value giving just a size and a family still emits font-weight normal.
		if(sizes.size != 0 && families.size != 0 && weights.size == 0) {
			Term h = new IdentifierValue(null, "normal");
			weights.appendItem(h);
		}
		appendValues(sb,"font-weight", weights, imp);
		appendValues(sb,"font-stretch", stretches, imp);
		appendValues(sb,"font-size", sizes, imp);
		appendValues(sb,"font-family", families, imp);
		if(lines.size != 0) {
			appendValues(sb,"line-height", lines, imp);
		}
	}
}
