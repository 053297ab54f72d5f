/*
 * Gives position, kind 215, a table mapping static, relative, absolute and fixed to shared
 * CssConstants keywords. The table is returned through getNamedValues, and parsing is inherited
 * from IdentifierParser.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.IdentifierParser;

public class PositionProperty extends IdentifierParser {

	/**
	 * Built once in the static initializer and shared by all instances.
	 */
	public static StringCache<BaseElement> keywords;

	static {
		keywords = new StringCache<>();
		keywords.put("static", CssConstants.staticKeyword);
		keywords.put("relative", CssConstants.relativeKeyword);
		keywords.put("absolute", CssConstants.absoluteKeyword);
		keywords.put("fixed", CssConstants.fixedKeyword);
	}

	@Override
	public String getName() {
		return "position";
	}

	@Override
	public int getKind() {
		return 215;
	}

	@Override
	public StringCache<BaseElement> getNamedValues() {
		return keywords;
	}

}
