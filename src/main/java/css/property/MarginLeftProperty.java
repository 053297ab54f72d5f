/*
 * Gives margin-left, kind 164, a one-entry table mapping auto to the shared constant. The table is
 * returned through getNamedValues, and parsing is inherited from NamedColorParser.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.NamedColorParser;

public class MarginLeftProperty extends NamedColorParser {

	public static StringCache<BaseElement> keywords;

	static {
		keywords = new StringCache<>();
		keywords.put("auto", CssConstants.autoKeyword);
	}

	@Override
	public String getName() {
		return "margin-left";
	}

	@Override
	public int getKind() {
		return 164;
	}

	@Override
	public StringCache<BaseElement> getNamedValues() {
		return keywords;
	}

}
