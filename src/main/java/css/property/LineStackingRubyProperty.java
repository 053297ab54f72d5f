/*
 * Parses line-stacking-ruby, accepting exclude-ruby and include-ruby from a static keyword table
 * filled when the class loads; the rest of the behaviour is inherited from IdentifierParser.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.IdentifierParser;

public class LineStackingRubyProperty extends IdentifierParser {
	@Override
	public String getName() {
		return "line-stacking-ruby";
	}
	@Override
	public int getKind() {
		return 155;
	}
	public static StringCache<BaseElement> keywords;
	static {
		keywords = new StringCache<BaseElement>();
		keywords.put("exclude-ruby",CssConstants.excludeRubyKeyword);
		keywords.put("include-ruby",CssConstants.includeRubyKeyword);
	}
	@Override
	public StringCache<BaseElement> getNamedValues() {
		return keywords;
	}
}
