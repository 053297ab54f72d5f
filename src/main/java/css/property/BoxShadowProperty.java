/*
 * Parses box-shadow into one flat ShapeList of its terms in order. Keywords, commas and other
 * values each become one element, and commas become a shared comma constant, so shadow boundaries
 * stay in the list instead of producing one nested list per shadow.
 */
package css.property;

import app.cache.codec.StringCache;
import app.css.StyleSheetContext;
import app.text.StringUtils;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import app.text.model.ShapeList;
import css.color.NamedColorParser;
import css.parser.Term;

public class BoxShadowProperty extends NamedColorParser {
	@Override
	public String getName() {
		return "box-shadow";
	}
	@Override
	public int getKind() {
		return 67;
	}
	public static StringCache<BaseElement> keywords;
	static {
		keywords = new StringCache<BaseElement>();
		keywords.put("none",CssConstants.noneKeyword);
		keywords.put("inset",CssConstants.insetKeyword);
	}
	@Override
	public StringCache<BaseElement> getNamedValues() {
		return keywords;
	}
	
	@Override
	public BaseElement parse(Term next,StyleSheetContext ctx) {
		BaseElement item;
		ShapeList result;
		result = new ShapeList();
		while(next != null) {
			item = null;
			switch(next.getType()) {
				// identifiers that are no keyword are parsed as colors
				case 35 : {
					// The identifier passes through StringUtils.toLowerInvariant before the
					// lookup, so INSET and inset give the same constant; identifiers that match no
					// keyword go to the rule of kind 72.
					String ident = StringUtils.toLowerInvariant(next.getStringValue());
					item = keywords.get(ident);
					if(item == null) {
						item =ctx.getRule(72).parse(next, ctx);
					}
					break;
				}
				case 0: {
					item = CssConstants.commaKeyword;
					break;
				}
				case 12: {
					// A type 12 term anywhere in the chain makes the whole value initialValue and
					// discards the items gathered so far.
					return CssConstants.initialValue;
				}
				default : {
					item = super.parse(next, ctx);
					break;
				}
			}
			
			result.items.appendItem(item);
			next = next.getNext();
		}
		return result;
	}
}
