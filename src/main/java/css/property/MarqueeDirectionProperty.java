/*
 * Handles marquee-direction through IdentifierParser with a two-keyword table, forward and
 * reverse, each mapped to its CssConstants constant; the static table is built at class load, and
 * getNamedValues returns that same shared object.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.IdentifierParser;

/**
* The class to handle the &lsquo;<code>marquee-direction</code>&rsquo; CSS
* property.
*/
public class MarqueeDirectionProperty extends IdentifierParser {


	public static StringCache<BaseElement> keywords;
	static {
		keywords = new StringCache<>();
		keywords.put("forward", CssConstants.forwardKeyword);
		keywords.put("reverse", CssConstants.reverseKeyword);
	}

	@Override
	public String getName() {
		return "marquee-direction";
	}

	@Override
	public int getKind() {
		return 168;
	}

	@Override
	public StringCache<BaseElement> getNamedValues() {
		return keywords;
	}
}
