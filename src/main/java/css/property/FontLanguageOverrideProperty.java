/*
 * Parses font-language-override with normal as its only keyword; all other parsing comes from
 * KeywordValueParser, and getNamedValues returns the static table built once when the class loads.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.KeywordValueParser;

public class FontLanguageOverrideProperty extends KeywordValueParser {
	@Override
	public String getName() {
		return "font-language-override";
	}
	@Override
	public int getKind() {
		return 115;
	}
	public static StringCache<BaseElement> keywords;
	static {
		keywords = new StringCache<BaseElement>();
		keywords.put("normal",CssConstants.normalKeyword);
	}
	@Override
	public StringCache<BaseElement> getNamedValues() {
		return keywords;
	}
}
