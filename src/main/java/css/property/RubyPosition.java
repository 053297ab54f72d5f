/*
 * Declares the ruby-position rule, an IdentifierParser subclass with a static table of four
 * keywords: before, after, inter-character and inline.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.IdentifierParser;

public class RubyPosition extends IdentifierParser {

	/**
	 * The static map is shared by all instances and filled once at class load. getNamedValues
	 * returns it directly.
	 */
	public static StringCache<BaseElement> keywords = new StringCache<BaseElement>();
	
	static {	
		keywords.put("before", CssConstants.beforeKeyword);
		keywords.put("after", CssConstants.afterKeyword);
		keywords.put("inter-character", CssConstants.interCharacterKeyword);
		keywords.put("inline", CssConstants.inlineKeyword);
	}
	public int getKind() {
		return 227;
	}
	public String getName() {
		return "ruby-position";
	}


	
	@Override
	public StringCache<BaseElement> getNamedValues() {
		return keywords;
	}

}
