/*
 * Parses the background-origin property from a fixed table of three box keywords, border-box,
 * padding-box and content-box, each mapped to a shared constant from CssConstants.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.IdentifierParser;

/**
* The class to handle the &lsquo;<code>background-origin</code>&rsquo; CSS
* property.
*/
public class BackgroundOriginProperty extends IdentifierParser {


	/**
	 * Filled once when the class loads and returned by getNamedValues; being public, static and
	 * not final, it is shared by every instance.
	 */
	public static StringCache<BaseElement> keywords;
	static {
		keywords = new StringCache<>();
		keywords.put("border-box", CssConstants.borderBoxKeyword);
		keywords.put("padding-box", CssConstants.paddingBoxKeyword);
		keywords.put("content-box", CssConstants.contentBoxKeyword);
	}

	@Override
	public String getName() {
		return "background-origin";
	}

	@Override
	public int getKind() {
		return 22;
	}

	@Override
	public StringCache<BaseElement> getNamedValues() {
		return keywords;
	}
}
