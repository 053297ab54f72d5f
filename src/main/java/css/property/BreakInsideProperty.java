/*
 * Names the break-inside property and gives the inherited IdentifierParser a table of thirteen
 * keywords, with the same keys and constants as break-after.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.IdentifierParser;

public class BreakInsideProperty extends IdentifierParser {

	/**
	 * Filled once at class load. Lookups go through getNamedValues, which returns this static
	 * field, so every instance shares one table.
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
		// The avoid-page, avoid-column and avoid-region keys map to their own constants, separate
		// from the plain avoid entry.
		keywords.put("avoid-page", CssConstants.avoidPageKeyword);
		keywords.put("avoid-column", CssConstants.avoidColumnKeyword);
		keywords.put("avoid-region", CssConstants.avoidRegionKeyword);
	}

	public BreakInsideProperty() {
	}

	@Override
	public String getName() {
		return "break-inside";
	}

	@Override
	public int getKind() {
		return 293;
	}

	@Override
	public StringCache<BaseElement> getNamedValues() {
		return keywords;
	}

}
