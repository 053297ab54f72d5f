/*
 * Names the break-after property and supplies its thirteen accepted keywords to the inherited
 * IdentifierParser, which resolves terms against them.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.IdentifierParser;

public class BreakAfterProperty extends IdentifierParser {

	/**
	 * Built once in the static initializer. Each key maps to its same-named CssConstants object,
	 * and the set matches the break-inside table entry for entry.
	 */
	public static StringCache<BaseElement> keywords = new StringCache<BaseElement>();

	static {
		keywords.put("auto", CssConstants.autoKeyword);
		keywords.put("avoid", CssConstants.avoidKeyword);
		keywords.put("always", CssConstants.alwaysKeyword);
		keywords.put("page", CssConstants.pageKeyword);
		keywords.put("left", CssConstants.leftKeyword);
		keywords.put("right", CssConstants.rightKeyword);
		keywords.put("recto", CssConstants.rectoKeyword);
		keywords.put("verso", CssConstants.versoKeyword);
		keywords.put("column", CssConstants.columnKeyword);
		keywords.put("region", CssConstants.regionKeyword);
		keywords.put("avoid-page", CssConstants.avoidPageKeyword);
		keywords.put("avoid-column", CssConstants.avoidColumnKeyword);
		keywords.put("avoid-region", CssConstants.avoidRegionKeyword);
	}

	public BreakAfterProperty() {
	}

	@Override
	public String getName() {
		return "break-after";
	}

	@Override
	public int getKind() {
		return 291;
	}

	/**
	 * Returns the static field itself, so all instances hand out the same table.
	 */
	@Override
	public StringCache<BaseElement> getNamedValues() {
		return keywords;
	}

}
