/*
 * Parses border-image-width as a space-separated list. Each term goes through the inherited
 * NamedColorParser parse, with auto as the only named value, and the results are gathered in order
 * into a ShapeList.
 */
package css.property;

import app.cache.codec.StringCache;
import app.css.StyleSheetContext;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import app.text.model.ShapeList;
import css.color.NamedColorParser;
import css.parser.Term;

public class BorderImageWidthProperty extends NamedColorParser {

	public static StringCache<BaseElement> keywords = new StringCache<BaseElement>();

	static {
		keywords.put("auto", CssConstants.autoKeyword);
	}

	public BorderImageWidthProperty() {
	}

	@Override
	public BaseElement parse(Term value, StyleSheetContext styleContext) {
		ShapeList list = new ShapeList();
		// A null value yields an empty list. A value of auto followed by one more term yields two
		// items, in source order.
		while (value != null) {
			BaseElement obj = super.parse(value, styleContext);
			list.items.appendItem(obj);
			value = value.getNext();
		}
		return list;
	}

	@Override
	public String getName() {
		return "border-image-width";
	}

	@Override
	public int getKind() {
		return 46;
	}

	@Override
	public StringCache<BaseElement> getNamedValues() {
		return keywords;
	}

}
