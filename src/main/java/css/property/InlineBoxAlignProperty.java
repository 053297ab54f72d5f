/*
 * Names inline-box-align and supplies initial and last as named values to the inherited
 * NamedColorParser, which parses the term.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.NamedColorParser;

public class InlineBoxAlignProperty extends NamedColorParser {

	/**
	 * Maps the key initial to CssConstants.initialKeyword, next to last.
	 */
	public static StringCache<BaseElement> keywords = new StringCache<BaseElement>();

	static {
		keywords.put("initial", CssConstants.initialKeyword);
		keywords.put("last", CssConstants.lastKeyword);
	}

	public InlineBoxAlignProperty() {
	}

	@Override
	public String getName() {
		return "inline-box-align";
	}

	@Override
	public int getKind() {
		return 148;
	}

	@Override
	public StringCache<BaseElement> getNamedValues() {
		return keywords;
	}

}
