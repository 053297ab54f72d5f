/*
 * Declares the marquee-speed rule, an IdentifierParser subclass whose table maps slow, normal and
 * fast to CssConstants elements.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.IdentifierParser;

public class MarqueeSpeed extends IdentifierParser {

	/**
	 * The table is static, so it is built once at class load and shared by every instance.
	 */
	public static StringCache<BaseElement> keywords = new StringCache<BaseElement>();
	
	static {	
		keywords.put("slow", CssConstants.slowKeyword);
		keywords.put("normal", CssConstants.normalKeyword);
		keywords.put("fast", CssConstants.fastKeyword);
	}

	public int getKind() {
		return 171;
	}

	public String getName() {
		return "marquee-speed";
	}

	public StringCache<BaseElement> getNamedValues() {
		return keywords;
	}

}
