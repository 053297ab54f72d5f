/*
 * Names text-align-last and gives the inherited IdentifierParser seven keywords to match, from
 * auto and start through justify.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.IdentifierParser;

public class TextAlignLastProperty extends IdentifierParser {

	/**
	 * Static and built once. Unlike the text-align table, it has auto, start and end but no middle
	 * alias.
	 */
	public static StringCache<BaseElement> keywords = new StringCache<BaseElement>();

	static {
		keywords.put("auto", CssConstants.autoKeyword);
		keywords.put("start", CssConstants.startKeyword);
		keywords.put("end", CssConstants.endKeyword);
		keywords.put("left", CssConstants.leftKeyword);
		keywords.put("right", CssConstants.rightKeyword);
		keywords.put("center", CssConstants.centerKeyword);
		keywords.put("justify", CssConstants.justifyKeyword);
	}

	public TextAlignLastProperty() {
	}

	@Override
	public String getName() {
		return "text-align-last";
	}

	@Override
	public int getKind() {
		return 241;
	}

	@Override
	public StringCache<BaseElement> getNamedValues() {
		return keywords;
	}

}
