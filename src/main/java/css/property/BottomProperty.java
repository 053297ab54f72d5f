/*
 * Parses the bottom property; auto is the only keyword this class adds on top of the inherited
 * NamedColorParser, exposed through getNamedValues, with kind 65 naming the rule.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.NamedColorParser;

public class BottomProperty extends NamedColorParser {
	public static StringCache<BaseElement> keywords;
	static {
		keywords = new StringCache<BaseElement>();
		keywords.put("auto",CssConstants.autoKeyword);
	}
	@Override
	public String getName() {
		return "bottom";
	}
	@Override
	public int getKind() {
		return 65;
	}
	@Override
	public StringCache<BaseElement> getNamedValues() {
		return keywords;
	}
}
