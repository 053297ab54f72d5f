/*
 * Declares the pitch rule, kind 212, on top of AbstractBorderValueReader, and builds a public
 * static table that maps five keywords, x-low through x-high, to shared constants when the class
 * loads.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.AbstractBorderValueReader;

public class PitchProperty extends AbstractBorderValueReader {
	@Override
	public String getName() {
		return "pitch";
	}
	@Override
	public int getKind() {
		return 212;
	}
	public static StringCache<BaseElement> keywords;
	static {
		keywords = new StringCache<BaseElement>();
		keywords.put("x-low", CssConstants.xLowKeyword);
		keywords.put("low",CssConstants.lowKeyword);
		keywords.put("medium", CssConstants.mediumKeyword);
		keywords.put("high", CssConstants.highKeyword);
		keywords.put("x-high", CssConstants.xHighKeyword);
	}
}
