/*
 * Names margin-right and lets the inherited NamedColorParser parse it, with auto as the single
 * named value offered through getNamedValues.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.NamedColorParser;

public class MarginRightProperty extends NamedColorParser {

	/**
	 * Static and built once, holding only auto.
	 */
	public static StringCache<BaseElement> keywords = new StringCache<BaseElement>();

	static {
		keywords.put("auto", CssConstants.autoKeyword);
	}

	public MarginRightProperty() {
	}

	@Override
	public String getName() {
		return "margin-right";
	}

	@Override
	public int getKind() {
		return 165;
	}

	@Override
	public StringCache<BaseElement> getNamedValues() {
		return keywords;
	}

}
