/*
 * Names text-combine-upright and supplies none and all as the named values of the inherited
 * NamedColorParser.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.NamedColorParser;

public class TextCombineUprightProperty extends NamedColorParser {

	/**
	 * Static, filled once, and returned directly by getNamedValues.
	 */
	public static StringCache<BaseElement> keywords = new StringCache<BaseElement>();

	static {
		keywords.put("none", CssConstants.noneKeyword);
		keywords.put("all", CssConstants.allKeyword);
	}

	public TextCombineUprightProperty() {
	}

	@Override
	public String getName() {
		return "text-combine-upright";
	}

	@Override
	public int getKind() {
		return 242;
	}

	@Override
	public StringCache<BaseElement> getNamedValues() {
		return keywords;
	}

}
