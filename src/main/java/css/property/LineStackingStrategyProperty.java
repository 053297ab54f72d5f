/*
 * Parses line-stacking-strategy using a four-entry keyword table of inline-line-height,
 * block-line-height, max-height and grid-height; the table is static, shared by all instances, and
 * returned by getNamedValues.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.IdentifierParser;

public class LineStackingStrategyProperty extends IdentifierParser {
	@Override
	public String getName() {
		return "line-stacking-strategy";
	}
	@Override
	public int getKind() {
		return 157;
	}
	public static StringCache<BaseElement> keywords;
	static {
		keywords = new StringCache<BaseElement>();
		keywords.put("inline-line-height", CssConstants.inlineLineHeightKeyword);
		keywords.put("block-line-height", CssConstants.blockLineHeightKeyword);
		keywords.put("max-height", CssConstants.maxHeightKeyword);
		keywords.put("grid-height", CssConstants.gridHeightKeyword);
	}
	@Override
	public StringCache<BaseElement> getNamedValues() {
		return keywords;
	}
}
