/*
 * Gives rest-after, kind 219, a table mapping none, x-weak, weak, medium, strong and x-strong to
 * shared CssConstants keywords. The table is returned through getNamedValues, while parsing of
 * those keywords and of other values is inherited from NumericValueParser.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.NumericValueParser;

public class RestAfterProperty extends NumericValueParser {

	public static StringCache<BaseElement> keywords;

	static {
		keywords = new StringCache<>();
		keywords.put("none", CssConstants.noneKeyword);
		keywords.put("x-weak", CssConstants.xWeakKeyword);
		keywords.put("weak", CssConstants.weakKeyword);
		keywords.put("medium", CssConstants.mediumKeyword);
		keywords.put("strong", CssConstants.strongKeyword);
		keywords.put("x-strong", CssConstants.xStrongKeyword);
	}

	@Override
	public String getName() {
		return "rest-after";
	}

	@Override
	public int getKind() {
		return 219;
	}

	@Override
	public StringCache<BaseElement> getNamedValues() {
		return keywords;
	}

}
