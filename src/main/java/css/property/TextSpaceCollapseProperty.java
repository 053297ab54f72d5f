/*
 * Parses text-space-collapse, accepting collapse, preserve and preserve-breaks; the class supplies
 * only its name, kind 259 and a static keyword table returned by getNamedValues, and inherits
 * everything else from IdentifierParser.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.IdentifierParser;

public class TextSpaceCollapseProperty extends IdentifierParser {
	@Override
	public String getName() {
		return "text-space-collapse";
	}
	@Override
	public int getKind() {
		return 259;
	}
	public static StringCache<BaseElement> keywords;
	static {
		keywords = new StringCache<BaseElement>();
		keywords.put("collapse", CssConstants.collapseKeyword);
		keywords.put("preserve", CssConstants.preserveKeyword);
		keywords.put("preserve-breaks", CssConstants.preserveBreaksKeyword);
	}
	@Override
	public StringCache<BaseElement> getNamedValues() {
		return keywords;
	}
}
