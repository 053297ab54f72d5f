/*
 * Parses white-space from five keywords through the inherited IdentifierParser, then maps
 * initialKeyword to normalKeyword so that the initial value is stored as normal.
 */
package css.property;

import app.cache.codec.StringCache;
import app.css.StyleSheetContext;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.IdentifierParser;
import css.parser.Term;

public class WhiteSpaceProperty extends IdentifierParser {
	public static StringCache<BaseElement> keywords;
	static {
		keywords = new StringCache<BaseElement>();
		keywords.put("normal", CssConstants.normalKeyword);
		keywords.put("pre",CssConstants.preKeyword);
		keywords.put("nowrap", CssConstants.nowrapKeyword);
		keywords.put("pre-wrap", CssConstants.preWrapKeyword);
		keywords.put("pre-line", CssConstants.preLineKeyword);
	}

	@Override
	public BaseElement parse(Term next,StyleSheetContext ctx) {
		BaseElement val;
		val = super.parse(next, ctx);
		// The test compares references, so only the shared initialKeyword instance is replaced;
		// any other result, such as preKeyword for pre, is returned unchanged.
		if(val == CssConstants.initialKeyword) {
			return CssConstants.normalKeyword;
		}
		return val;
	}
	@Override
	public String getName() {
		return "white-space";
	}
	@Override
	public int getKind() {
		return 283;
	}
	@Override
	public StringCache<BaseElement> getNamedValues() {
		return keywords;
	}
}
