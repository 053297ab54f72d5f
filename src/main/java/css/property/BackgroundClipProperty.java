/*
 * Names the background-clip property and supplies its three accepted keywords. The inherited
 * IdentifierParser does the parsing, looking up terms in the table that getNamedValues returns.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.IdentifierParser;

public class BackgroundClipProperty extends IdentifierParser {

	/**
	 * Filled once when the class loads. Each key maps to the matching CssConstants keyword object,
	 * and every instance reads this one static table.
	 */
	public static StringCache<BaseElement> keywords = new StringCache<BaseElement>();

	static {
		keywords.put("border-box", CssConstants.borderBoxKeyword);
		keywords.put("padding-box", CssConstants.paddingBoxKeyword);
		keywords.put("content-box", CssConstants.contentBoxKeyword);
	}

	public BackgroundClipProperty() {
	}

	@Override
	public String getName() {
		return "background-clip";
	}

	@Override
	public int getKind() {
		return 19;
	}

	@Override
	public StringCache<BaseElement> getNamedValues() {
		return keywords;
	}

}
