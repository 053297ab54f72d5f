/*
 * Names column-rule-width and gives the inherited NamedColorParser the keywords thin, medium and
 * thick as its named values; any other term is left to that parser.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.NamedColorParser;

public class ColumnRuleWidthProperty extends NamedColorParser {

	/**
	 * Static, so the table is built once per class load.
	 */
	public static StringCache<BaseElement> keywords = new StringCache<BaseElement>();

	static {
		keywords.put("thin", CssConstants.thinKeyword);
		keywords.put("medium", CssConstants.mediumKeyword);
		keywords.put("thick", CssConstants.thickKeyword);
	}

	public ColumnRuleWidthProperty() {
	}

	@Override
	public String getName() {
		return "column-rule-width";
	}

	@Override
	public int getKind() {
		return 79;
	}

	@Override
	public StringCache<BaseElement> getNamedValues() {
		return keywords;
	}

}
