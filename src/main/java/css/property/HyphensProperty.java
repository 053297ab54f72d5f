/*
 * Gives hyphens, kind 143, a table mapping none, manual and auto to shared CssConstants keywords.
 * The table is returned through getNamedValues, and parsing is inherited from IdentifierParser.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.IdentifierParser;

public class HyphensProperty extends IdentifierParser {

	public static StringCache<BaseElement> keywords;

	static {
		keywords = new StringCache<>();
		keywords.put("none", CssConstants.noneKeyword);
		keywords.put("manual", CssConstants.manualKeyword);
		keywords.put("auto", CssConstants.autoKeyword);
	}

	@Override
	public String getName() {
		return "hyphens";
	}

	@Override
	public int getKind() {
		return 143;
	}

	@Override
	public StringCache<BaseElement> getNamedValues() {
		return keywords;
	}

}
