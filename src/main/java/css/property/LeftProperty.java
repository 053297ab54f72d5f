/*
 * Parses the left property; the inherited parser handles the values, and this class contributes
 * only its name, kind 150 and a keyword table holding auto.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.NamedColorParser;

public class LeftProperty extends NamedColorParser {
	@Override
	public String getName() {
		return "left";
	}
	@Override
	public int getKind() {
		return 150;
	}
	public static StringCache<BaseElement> keywords;
	static {
		keywords = new StringCache<BaseElement>();
		keywords.put("auto",CssConstants.autoKeyword);
	}
	@Override
	public StringCache<BaseElement> getNamedValues() {
		return keywords;
	}
}
