/*
 * Parses border-bottom-right-radius as a list: each term in the chain is parsed by the inherited
 * single-value parser and appended in order.
 */
package css.property;

import app.css.StyleSheetContext;
import app.text.model.BaseElement;
import app.text.model.ShapeList;
import css.color.ColorTypeParser;
import css.parser.Term;

public class BorderBottomRightRadiusProperty extends ColorTypeParser {
	/**
	 * A null first term yields an empty ShapeList; if super.parse throws on any term, the
	 * exception propagates and no partial list is returned.
	 */
	@Override
	public BaseElement parse(Term next,StyleSheetContext ctx) {
		ShapeList result;
		result = new ShapeList();
		while(next != null) {
			BaseElement item;
			item = super.parse(next , ctx);
			result.items.appendItem(item);
			next = next.getNext();
		}
		return result;
	}
	@Override
	public String getName() {
		return "border-bottom-right-radius";
	}
	@Override
	public int getKind() {
		return 36;
	}
}
