/*
 * Parses column-span from a two-entry keyword table, none and all. The table is built once when
 * the class loads and is exposed through getNamedValues as a public static field shared by all
 * instances.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.IdentifierParser;

/**
* The class to handle the &lsquo;<code>column-span</code>&rsquo; CSS property.
*/
public class ColumnSpanProperty extends IdentifierParser {


	public static StringCache<BaseElement> keywords;
	static {
		keywords = new StringCache<>();
		keywords.put("none", CssConstants.noneKeyword);
		keywords.put("all", CssConstants.allKeyword);
	}

	@Override
	public String getName() {
		return "column-span";
	}

	@Override
	public int getKind() {
		return 81;
	}

	@Override
	public StringCache<BaseElement> getNamedValues() {
		return keywords;
	}
}
