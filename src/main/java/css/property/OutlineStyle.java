/*
 * Declares the outline-style rule, an IdentifierParser subclass with ten border-style keywords.
 * Outline reads its table through ctx.getRule(191) to decide which identifiers count as outline
 * styles.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.IdentifierParser;

public class OutlineStyle extends IdentifierParser {

	/**
	 * The table is static, so it is filled once when the class loads. Changing its entries changes
	 * both outline-style parsing and how the outline shorthand sorts identifiers.
	 */
	public static StringCache<BaseElement> keywords = new StringCache<BaseElement>();
	
	static {	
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

	/**
	 * Outline passes this same number to ctx.getRule, so changing it breaks that lookup.
	 */
	public int getKind() {
		return 191;
	}

	public String getName() {
		return "outline-style";
	}




	public StringCache<BaseElement> getNamedValues() {
		return keywords;
	}

}
