/*
 * Handles zoom by extending NamedColorParser with a keyword table whose only entry is auto; the
 * table is built once when the class loads and returned by getNamedValues for every instance.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.NamedColorParser;

/**
* The class to handle the &lsquo;<code>zoom</code>&rsquo; CSS property.
*/
public class ZoomProperty extends NamedColorParser {


	public static StringCache<BaseElement> keywords;
	static {
		keywords = new StringCache<>();
		keywords.put("auto", CssConstants.autoKeyword);
	}

	@Override
	public String getName() {
		return "zoom";
	}

	@Override
	public int getKind() {
		return 299;
	}

	@Override
	public StringCache<BaseElement> getNamedValues() {
		return keywords;
	}
}
