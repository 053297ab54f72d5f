/*
 * Parses text-shadow by term position. The first two terms go to the inherited parser, the third
 * goes to the rule of kind 72 when it is an identifier and to the inherited parser otherwise, and
 * the fourth always goes to that rule.
 */
package css.property;

import app.css.StyleSheetContext;
import app.text.StringUtils;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import app.text.model.ShapeList;
import css.color.ColorTypeParser;
import css.parser.ErrorFactory;
import css.parser.Term;

public class TextShadowProperty extends ColorTypeParser {
	@Override
	public BaseElement parse(Term next,StyleSheetContext ctx) {
		BaseElement item;
		ShapeList val;
		int index;
		Term first;
		first = next;
		val = new ShapeList();
		index = 0;
		while(next != null) {
			switch(index) {
				case 0: {
					// none is accepted only as the first term and ends parsing with a one-item
					// list; any other identifier in first position raises invalidIdentifier.
					if(35 == next.getType()) {
						if(StringUtils.equalsWithComparison("none", next.getStringValue(), (short) 3)) {
							item = CssConstants.noneKeyword;
							val.items.appendItem(item);
							return val;
						}
						throw invalidIdentifier(first.getStringValue());
					}
					item = super.parse(next, ctx);
					break;
				}
				case 1: {
					item = super.parse(next, ctx);
					break;
				}
				case 2: {
					if(35 == next.getType()) {
						item = ctx.getRule(72).parse(next, ctx);
					}
					else {
						item = super.parse(next, ctx);
					}
					break;
				}
				case 3: {
					item = ctx.getRule(72).parse(next, ctx);
					break;
				}
				// A fifth term is rejected, so a parsed value holds at most four items.
				default : {
					throw ErrorFactory.unsupportedUnit(next.getType());
				}
			}
			val.items.appendItem(item);
			next = next.getNext();
			index++;
		}
		return val;
	}
	@Override
	public String getName() {
		return "text-shadow";
	}
	@Override
	public int getKind() {
		return 258;
	}
}
