/*
 * Parses line-stacking-shift with a two-keyword table, consider-shifts and disregard-shifts, built
 * once in a static block; name, kind 156 and the table are all it adds to IdentifierParser.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.IdentifierParser;

public class LineStackingShiftProperty extends IdentifierParser {
	@Override
	public String getName() {
		return "line-stacking-shift";
	}
	@Override
	public int getKind() {
		return 156;
	}
	public static StringCache<BaseElement> keywords;
	static {
		keywords = new StringCache<BaseElement>();
		keywords.put("consider-shifts", CssConstants.considerShiftsKeyword);
		keywords.put("disregard-shifts", CssConstants.disregardShiftsKeyword);
	}
	@Override
	public StringCache<BaseElement> getNamedValues() {
		return keywords;
	}
}
