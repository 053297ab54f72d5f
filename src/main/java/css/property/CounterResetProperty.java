/*
 * Parses counter-reset into a ShapeList of counter names and integers in term order, or into a
 * single constant when the value is none or a type 12 term.
 */
package css.property;

import app.cache.codec.StringCache;
import app.css.StyleSheetContext;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import app.text.model.ShapeList;
import css.color.NamedColorParser;
import css.parser.ErrorFactory;
import css.parser.Term;
import css.value.Length;
import css.value.Keyword;

public class CounterResetProperty extends NamedColorParser {
	@Override
	public String getName() {
		return "counter-reset";
	}
	@Override
	public int getKind() {
		return 85;
	}
	public static StringCache<BaseElement> keywords;
	static {
		keywords = new StringCache<BaseElement>();
		keywords.put("none", CssConstants.noneKeyword);
	}
	@Override
	public StringCache<BaseElement> getNamedValues() {
		return keywords;
	}
	@Override
	public BaseElement parse(Term next,StyleSheetContext ctx) {
		ShapeList list;
		BaseElement item;
		list = new ShapeList();
		while(next != null) {
			item = null;
			switch(next.getType()) {
				case 13 : {
					// Each integer term becomes a Length built from its int value with unit code
					// 1, so the term 3 after a name gives Length(3, 1) as the next list item.
					item = new Length(next.getIntValue(), (short) 1);
					break;
				}
				// a counter name, or "none" for the whole value
				case 35 : {
					// The lookup uses the string as written, with no lower-casing; a hit returns
					// noneKeyword at once and drops any items already collected.
					item = keywords.get(next.getStringValue());
					if(item != null) {
						return CssConstants.noneKeyword;
					}
					item = Keyword.of(next.getStringValue());
					
					break;
				}
				case 12: {
					return CssConstants.initialValue;
				}
				default : {
					throw ErrorFactory.unsupportedUnit(next.getType());
				}
			}
			list.items.appendItem(item);
			next = next.getNext();
		}
		return list;
	}
}
