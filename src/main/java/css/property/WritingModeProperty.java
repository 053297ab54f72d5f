/*
 * Names writing-mode and supplies its three accepted keywords, horizontal-tb, vertical-rl and
 * vertical-lr, to the inherited IdentifierParser.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.IdentifierParser;

public class WritingModeProperty extends IdentifierParser {

	/**
	 * Static, so it is filled once, and the getNamedValues of every instance returns this same
	 * table.
	 */
	public static StringCache<BaseElement> keywords = new StringCache<BaseElement>();

	static {
		keywords.put("horizontal-tb", CssConstants.horizontalTbKeyword);
		keywords.put("vertical-rl", CssConstants.verticalRlKeyword);
		keywords.put("vertical-lr", CssConstants.verticalLrKeyword);
	}

	public WritingModeProperty() {
	}

	@Override
	public String getName() {
		return "writing-mode";
	}

	@Override
	public int getKind() {
		return 288;
	}

	@Override
	public StringCache<BaseElement> getNamedValues() {
		return keywords;
	}

}
