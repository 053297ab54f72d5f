/*
 * Gives column-rule-style, kind 78, a table of ten border-style identifiers, each mapped to a
 * shared CssConstants keyword. The table is returned through getNamedValues, and parsing itself is
 * inherited from IdentifierParser.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.IdentifierParser;

public class ColumnRuleStyleProperty extends IdentifierParser {

	/**
	 * Filled once by the static initializer and shared by all instances; it is public and
	 * non-final, so outside code can replace it or add to it.
	 */
	public static StringCache<BaseElement> keywords;

	static {
		keywords = new StringCache<>();
		keywords.put("none", CssConstants.noneKeyword);
		keywords.put("hidden", CssConstants.hiddenKeyword);
		keywords.put("dotted", CssConstants.dottedKeyword);
		keywords.put("dashed", CssConstants.dashedKeyword);
		keywords.put("solid", CssConstants.solidKeyword);
		keywords.put("double", CssConstants.doubleKeyword);
		keywords.put("groove", CssConstants.grooveKeyword);
		keywords.put("ridge", CssConstants.ridgeKeyword);
		keywords.put("inset", CssConstants.insetKeyword);
		keywords.put("outset", CssConstants.outsetKeyword);
	}

	@Override
	public String getName() {
		return "column-rule-style";
	}

	@Override
	public int getKind() {
		return 78;
	}

	@Override
	public StringCache<BaseElement> getNamedValues() {
		return keywords;
	}

}
