/*
 * Declares the border-right-style rule. It is an IdentifierParser subclass that supplies its name,
 * its kind number and a static table of ten border style keywords, which getNamedValues returns.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.IdentifierParser;

public class BorderRightStyle extends IdentifierParser {

	/**
	 * The table is public and static, so every instance and any other code share the same map. The
	 * static block fills it once when the class loads.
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

	public int getKind() {
		return 54;
	}

	public String getName() {
		return "border-right-style";
	}




	public StringCache<BaseElement> getNamedValues() {
		return keywords;
	}

}
