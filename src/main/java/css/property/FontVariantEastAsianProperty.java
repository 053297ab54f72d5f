/*
 * Names font-variant-east-asian and supplies ten keywords to the inherited IdentifierParser, which
 * matches terms against the table that getNamedValues returns.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.IdentifierParser;

public class FontVariantEastAsianProperty extends IdentifierParser {

	/**
	 * Static and filled once. Each key, from normal through ruby, maps to the CssConstants object
	 * of the same name.
	 */
	public static StringCache<BaseElement> keywords = new StringCache<BaseElement>();

	static {
		keywords.put("normal", CssConstants.normalKeyword);
		// The four jis keys are distinct entries, each with its own constant.
		keywords.put("jis78", CssConstants.jis78Keyword);
		keywords.put("jis83", CssConstants.jis83Keyword);
		keywords.put("jis90", CssConstants.jis90Keyword);
		keywords.put("jis04", CssConstants.jis04Keyword);
		keywords.put("simplified", CssConstants.simplifiedKeyword);
		keywords.put("traditional", CssConstants.traditionalKeyword);
		keywords.put("full-width", CssConstants.fullWidthKeyword);
		keywords.put("proportional-width", CssConstants.proportionalWidthKeyword);
		keywords.put("ruby", CssConstants.rubyKeyword);
	}

	public FontVariantEastAsianProperty() {
	}

	@Override
	public String getName() {
		return "font-variant-east-asian";
	}

	@Override
	public int getKind() {
		return 122;
	}

	@Override
	public StringCache<BaseElement> getNamedValues() {
		return keywords;
	}

}
