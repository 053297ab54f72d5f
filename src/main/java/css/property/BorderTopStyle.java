/*
 * Declares the border-top-style rule. It inherits IdentifierParser parsing and adds its name, its
 * kind number and the same ten border style keywords used by border-right-style.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.IdentifierParser;

public class BorderTopStyle extends IdentifierParser {

	/**
	 * This static, public table is built once at class load and shared by every instance. It is a
	 * separate map from BorderRightStyle's, so editing one does not change the other.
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
		return 62;
	}

	public String getName() {
		return "border-top-style";
	}


	

	public StringCache<BaseElement> getNamedValues() {
		return keywords;
	}
	
}
