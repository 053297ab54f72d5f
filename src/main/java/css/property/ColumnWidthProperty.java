/*
 * Handles column-width by extending NamedColorParser with a one-entry keyword table holding auto;
 * the table is built once when the class loads, kept in a public static field and returned by
 * getNamedValues.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.NamedColorParser;

/**
* The class to handle the &lsquo;<code>column-width</code>&rsquo; CSS property.
*/
public class ColumnWidthProperty extends NamedColorParser {


	public static StringCache<BaseElement> keywords;
	static {
		keywords = new StringCache<>();
		keywords.put("auto", CssConstants.autoKeyword);
	}

	@Override
	public String getName() {
		return "column-width";
	}

	@Override
	public int getKind() {
		return 82;
	}

	@Override
	public StringCache<BaseElement> getNamedValues() {
		return keywords;
	}
}
