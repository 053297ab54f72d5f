/*
 * Parses caption-side from a two-entry keyword table, top and bottom; the table is static state
 * shared by every instance and filled once when the class loads.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.IdentifierParser;

public class CaptionSideProperty extends IdentifierParser {
	@Override
	public String getName() {
		return "caption-side";
	}
	@Override
	public int getKind() {
		return 69;
	}
	public static StringCache<BaseElement> keywords;
	static {
		keywords = new StringCache<BaseElement>();
		keywords.put("top",CssConstants.topKeyword);
		keywords.put("bottom", CssConstants.bottomKeyword);
	}
	@Override
	public StringCache<BaseElement> getNamedValues() {
		return keywords;
	}
}
