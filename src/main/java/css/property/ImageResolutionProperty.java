/*
 * Parses image-resolution as a list. Every term is read by the inherited
 * AbstractKeywordValueReader parse, and the results are collected in order into a ShapeList.
 */
package css.property;

import app.cache.codec.StringCache;
import app.css.StyleSheetContext;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import app.text.model.ShapeList;
import css.color.AbstractKeywordValueReader;
import css.parser.Term;

public class ImageResolutionProperty extends AbstractKeywordValueReader {

	public static StringCache<BaseElement> keywords = new StringCache<BaseElement>();

	static {
		keywords.put("from-image", CssConstants.fromImageKeyword);
		keywords.put("snap", CssConstants.snapKeyword);
	}

	public ImageResolutionProperty() {
	}

	@Override
	public BaseElement parse(Term value, StyleSheetContext styleContext) {
		// Each term of the value is parsed into one list item
		ShapeList list = new ShapeList();
		// The first term is parsed before the null check. A value of from-image snap yields two
		// items, and a single term yields one.
		while (true) {
			BaseElement obj = super.parse(value, styleContext);
			list.items.appendItem(obj);
			value = value.getNext();
			if (value == null)
				break;
		}
		return list;
	}

	@Override
	public String getName() {
		return "image-resolution";
	}

	@Override
	public int getKind() {
		return 146;
	}

}
