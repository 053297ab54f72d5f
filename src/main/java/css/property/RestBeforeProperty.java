/*
 * Names rest-before and hands the inherited NumericValueParser six keywords, none through
 * x-strong, as named values.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.NumericValueParser;

public class RestBeforeProperty extends NumericValueParser {

	/**
	 * Built once in the static block. Its medium entry maps to the same CssConstants.mediumKeyword
	 * object that the column-rule-width table uses.
	 */
	public static StringCache<BaseElement> keywords = new StringCache<BaseElement>();

	static {
		keywords.put("none", CssConstants.noneKeyword);
		keywords.put("x-weak", CssConstants.xWeakKeyword);
		keywords.put("weak", CssConstants.weakKeyword);
		keywords.put("medium", CssConstants.mediumKeyword);
		keywords.put("strong", CssConstants.strongKeyword);
		keywords.put("x-strong", CssConstants.xStrongKeyword);
	}

	public RestBeforeProperty() {
	}

	@Override
	public String getName() {
		return "rest-before";
	}

	@Override
	public int getKind() {
		return 220;
	}

	@Override
	public StringCache<BaseElement> getNamedValues() {
		return keywords;
	}

}
