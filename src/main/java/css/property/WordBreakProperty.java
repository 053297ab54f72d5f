/*
 * Gives word-break, kind 286, a table mapping normal, keep-all and break-all to shared
 * CssConstants keywords. The table is returned through getNamedValues, and parsing is inherited
 * from IdentifierParser.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.IdentifierParser;

public class WordBreakProperty extends IdentifierParser {

	public static StringCache<BaseElement> keywords;

	static {
		keywords = new StringCache<>();
		keywords.put("normal", CssConstants.normalKeyword);
		keywords.put("keep-all", CssConstants.keepAllKeyword);
		keywords.put("break-all", CssConstants.breakAllKeyword);
	}

	@Override
	public String getName() {
		return "word-break";
	}

	@Override
	public int getKind() {
		return 286;
	}

	@Override
	public StringCache<BaseElement> getNamedValues() {
		return keywords;
	}

}
