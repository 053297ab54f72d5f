/*
 * Names cue-after and lets the inherited TextValueParser parse it, with none as the only keyword
 * supplied through getNamedValues.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.TextValueParser;

public class CueAfterProperty extends TextValueParser {

	/**
	 * Holds one entry, built in the static block.
	 */
	public static StringCache<BaseElement> keywords = new StringCache<BaseElement>();

	static {
		keywords.put("none", CssConstants.noneKeyword);
	}

	public CueAfterProperty() {
	}

	@Override
	public String getName() {
		return "cue-after";
	}

	@Override
	public int getKind() {
		return 88;
	}

	@Override
	public StringCache<BaseElement> getNamedValues() {
		return keywords;
	}

}
