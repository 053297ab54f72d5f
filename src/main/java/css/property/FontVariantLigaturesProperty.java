/*
 * Names font-variant-ligatures and gives the inherited IdentifierParser a table of ten keywords to
 * resolve terms against.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.IdentifierParser;

public class FontVariantLigaturesProperty extends IdentifierParser {

	/**
	 * Built once at class load and returned as-is by getNamedValues, so every instance reads the
	 * same table.
	 */
	public static StringCache<BaseElement> keywords = new StringCache<BaseElement>();

	static {
		keywords.put("normal", CssConstants.normalKeyword);
		keywords.put("none", CssConstants.noneKeyword);
		// Each ligature keyword is paired with a no- form that maps to its own constant, and so
		// are contextual and no-contextual.
		keywords.put("common-ligatures", CssConstants.commonLigaturesKeyword);
		keywords.put("no-common-ligatures", CssConstants.noCommonLigaturesKeyword);
		keywords.put("discretionary-ligatures", CssConstants.discretionaryLigaturesKeyword);
		keywords.put("no-discretionary-ligatures", CssConstants.noDiscretionaryLigaturesKeyword);
		keywords.put("historical-ligatures", CssConstants.historicalLigaturesKeyword);
		keywords.put("no-historical-ligatures", CssConstants.noHistoricalLigaturesKeyword);
		keywords.put("contextual", CssConstants.contextualKeyword);
		keywords.put("no-contextual", CssConstants.noContextualKeyword);
	}

	public FontVariantLigaturesProperty() {
	}

	@Override
	public String getName() {
		return "font-variant-ligatures";
	}

	@Override
	public int getKind() {
		return 123;
	}

	@Override
	public StringCache<BaseElement> getNamedValues() {
		return keywords;
	}

}
