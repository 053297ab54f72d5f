/*
 * Declares the direction rule, an IdentifierParser subclass whose keyword table holds only ltr and
 * rtl.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.IdentifierParser;

public class Direction extends IdentifierParser {

	/**
	 * The table is static, so it is shared by every instance and filled once at class load.
	 */
	public static StringCache<BaseElement> keywords = new StringCache<BaseElement>();
	
	static {	
		keywords.put("ltr", CssConstants.ltrKeyword);
		keywords.put("rtl", CssConstants.rtlKeyword);
	}

	public int getKind() {
		return 91;
	}

	public String getName() {
		return "direction";
	}

	
	public StringCache<BaseElement> getNamedValues() {
		return keywords;
	}

}
