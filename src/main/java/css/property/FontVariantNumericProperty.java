/*
 * Handles font-variant-numeric through IdentifierParser with a table of nine keywords: normal,
 * lining-nums and oldstyle-nums, proportional-nums and tabular-nums, the two fraction keywords,
 * ordinal and slashed-zero. The table is filled when the class loads, and getNamedValues hands out
 * the same table object each time.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.IdentifierParser;

public class FontVariantNumericProperty extends IdentifierParser {


	public static StringCache<BaseElement> keywords;
	static {
		keywords = new StringCache<BaseElement>();
		keywords.put("normal", CssConstants.normalKeyword);
		keywords.put("lining-nums", CssConstants.liningNumsKeyword);
		keywords.put("oldstyle-nums", CssConstants.oldstyleNumsKeyword);
		keywords.put("proportional-nums", CssConstants.proportionalNumsKeyword);
		keywords.put("tabular-nums", CssConstants.tabularNumsKeyword);
		keywords.put("diagonal-fractions", CssConstants.diagonalFractionsKeyword);
		keywords.put("stacked-fractions", CssConstants.stackedFractionsKeyword);
		keywords.put("ordinal", CssConstants.ordinalKeyword);
		keywords.put("slashed-zero", CssConstants.slashedZeroKeyword);
	}

	@Override
	public String getName() {
		return "font-variant-numeric";
	}

	@Override
	public int getKind() {
		return 124;
	}

	@Override
	public StringCache<BaseElement> getNamedValues() {
		return keywords;
	}
}
