/*
 * Parses the background-attachment property by mapping the identifiers fixed and scroll to shared
 * keyword constants; parsing is inherited from IdentifierParser, and this class supplies only its
 * name, kind 18 and keyword table.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.IdentifierParser;

public class BackgroundAttachmentProperty extends IdentifierParser {
	@Override
	public String getName() {
		return "background-attachment";
	}
	@Override
	public int getKind() {
		return 18;
	}
	public static StringCache<BaseElement> keywords;
	static {
		keywords = new StringCache<BaseElement>();
		keywords.put("fixed", CssConstants.fixedKeyword);
		keywords.put("scroll", CssConstants.scrollKeyword);
	}
	@Override
	public StringCache<BaseElement> getNamedValues() {
		return keywords;
	}
}
