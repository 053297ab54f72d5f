/*
 * Parses text-align with the inherited IdentifierParser over five keywords, then replaces an
 * initial result with the left keyword.
 */
package css.property;

import app.cache.codec.StringCache;
import app.css.StyleSheetContext;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.IdentifierParser;
import css.parser.Term;

public class TextAlignProperty extends IdentifierParser {

	public static StringCache<BaseElement> keywords = new StringCache<BaseElement>();

	static {
		keywords.put("left", CssConstants.leftKeyword);
		keywords.put("right", CssConstants.rightKeyword);
		keywords.put("center", CssConstants.centerKeyword);
		keywords.put("justify", CssConstants.justifyKeyword);
		// middle is an alias: it maps to the same centerKeyword object as center, so both parse to
		// one value.
		keywords.put("middle", CssConstants.centerKeyword);
	}

	public TextAlignProperty() {
	}

	@Override
	public BaseElement parse(Term value, StyleSheetContext styleContext) {
		BaseElement obj = super.parse(value, styleContext);
		// The initial value resolves to left
		if (obj == CssConstants.initialKeyword) {
			obj = CssConstants.leftKeyword;
		}
		return obj;
	}

	@Override
	public String getName() {
		return "text-align";
	}

	@Override
	public int getKind() {
		return 240;
	}

	@Override
	public StringCache<BaseElement> getNamedValues() {
		return keywords;
	}

}
