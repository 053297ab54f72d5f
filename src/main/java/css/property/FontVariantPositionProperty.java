/*
 * Parses font-variant-position from three keywords: normal, sub and super. Its kind 125 is the
 * number FontShorthandProperty passes to getRule when it collects variant keywords through
 * getNamedValues.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.IdentifierParser;

public class FontVariantPositionProperty extends IdentifierParser {
	@Override
	public String getName() {
		return "font-variant-position";
	}
	@Override
	public int getKind() {
		return 125;
	}
	public static StringCache<BaseElement> keywords;
	static {
		keywords = new StringCache<BaseElement>();
		keywords.put("normal", CssConstants.normalKeyword);
		keywords.put("sub", CssConstants.subKeyword);
		keywords.put("super",CssConstants.superKeyword);
	}
	@Override
	public StringCache<BaseElement> getNamedValues() {
		return keywords;
	}
}
