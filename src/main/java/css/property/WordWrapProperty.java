/*
 * Names word-wrap and gives the inherited KeywordValueParser two keywords, normal and break-word,
 * through getNamedValues.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.KeywordValueParser;

public class WordWrapProperty extends KeywordValueParser {

	/**
	 * Built once at class load; each key maps to the matching CssConstants object.
	 */
	public static StringCache<BaseElement> keywords = new StringCache<BaseElement>();

	static {
		keywords.put("normal", CssConstants.normalKeyword);
		keywords.put("break-word", CssConstants.breakWordKeyword);
	}

	public WordWrapProperty() {
	}

	@Override
	public String getName() {
		return "word-wrap";
	}

	@Override
	public int getKind() {
		return 290;
	}

	@Override
	public StringCache<BaseElement> getNamedValues() {
		return keywords;
	}

}
