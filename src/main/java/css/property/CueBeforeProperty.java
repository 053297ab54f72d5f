/*
 * Handles cue-before by extending TextValueParser with a keyword table whose only entry maps none
 * to its shared constant; the table is built once at class load and returned by getNamedValues.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.TextValueParser;

public class CueBeforeProperty extends TextValueParser {


	public static StringCache<BaseElement> keywords;
	static {
		keywords = new StringCache<>();
		keywords.put("none", CssConstants.noneKeyword);
	}

	@Override
	public String getName() {
		return "cue-before";
	}

	@Override
	public int getKind() {
		return 89;
	}

	@Override
	public StringCache<BaseElement> getNamedValues() {
		return keywords;
	}
}
