/*
 * Handles overflow-y through IdentifierParser with four keywords, visible, hidden, scroll and
 * auto, mapped to shared CssConstants values. The table lives in a public static field built once
 * by the static initializer, and getNamedValues returns it for every instance.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.IdentifierParser;

/**
* The class to handle the &lsquo;<code>overflow-y</code>&rsquo; CSS property.
*/
public class OverflowYProperty extends IdentifierParser {


	public static StringCache<BaseElement> keywords;
	static {
		keywords = new StringCache<>();
		keywords.put("visible", CssConstants.visibleKeyword);
		keywords.put("hidden", CssConstants.hiddenKeyword);
		keywords.put("scroll", CssConstants.scrollKeyword);
		keywords.put("auto", CssConstants.autoKeyword);
	}

	@Override
	public String getName() {
		return "overflow-y";
	}

	@Override
	public int getKind() {
		return 197;
	}

	@Override
	public StringCache<BaseElement> getNamedValues() {
		return keywords;
	}
}
