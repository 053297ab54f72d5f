/*
 * Gives font-variant-caps, kind 121, a table of seven identifiers mapped to shared CssConstants
 * keywords. The table is returned through getNamedValues, and parsing is inherited from
 * IdentifierParser.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.IdentifierParser;

public class FontVariantCapsProperty extends IdentifierParser {

	/**
	 * Filled once by the static initializer and shared by all instances; it is public and
	 * non-final, so it can be reassigned from outside.
	 */
	public static StringCache<BaseElement> keywords;

	static {
		keywords = new StringCache<>();
		keywords.put("normal", CssConstants.normalKeyword);
		keywords.put("small-caps", CssConstants.smallCapsKeyword);
		keywords.put("all-small-caps", CssConstants.allSmallCapsKeyword);
		keywords.put("petite-caps", CssConstants.petiteCapsKeyword);
		keywords.put("all-petite-caps", CssConstants.allPetiteCapsKeyword);
		keywords.put("unicase", CssConstants.unicaseKeyword);
		keywords.put("titling-caps", CssConstants.titlingCapsKeyword);
	}

	@Override
	public String getName() {
		return "font-variant-caps";
	}

	@Override
	public int getKind() {
		return 121;
	}

	@Override
	public StringCache<BaseElement> getNamedValues() {
		return keywords;
	}

}
