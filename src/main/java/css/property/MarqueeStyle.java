/*
 * Declares the marquee-style rule, an IdentifierParser subclass with a three-entry keyword table
 * of scroll, slide and alternate.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.IdentifierParser;

public class MarqueeStyle extends IdentifierParser {

	/**
	 * One static map is filled at class load and returned by getNamedValues to every caller.
	 */
	public static StringCache<BaseElement> keywords = new StringCache<BaseElement>();
	
	static {	
		keywords.put("scroll", CssConstants.scrollKeyword);
		keywords.put("slide", CssConstants.slideKeyword);
		keywords.put("alternate", CssConstants.alternateKeyword);
	}

	public int getKind() {
		return 172;
	}

	public String getName() {
		return "marquee-style";
	}

	
	public StringCache<BaseElement> getNamedValues() {
		return keywords;
	}

}
