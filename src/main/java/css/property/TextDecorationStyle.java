/*
 * Declares the text-decoration-style rule, an IdentifierParser subclass whose table lists five
 * line styles, including wavy.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.IdentifierParser;

public class TextDecorationStyle extends IdentifierParser {

	/**
	 * The static map is shared by all instances, filled once at class load and returned by
	 * getNamedValues.
	 */
	public static StringCache<BaseElement> keywords = new StringCache<BaseElement>();
	
	static {	
		keywords.put("solid", CssConstants.solidKeyword);
		keywords.put("double", CssConstants.doubleKeyword);
		keywords.put("dotted", CssConstants.dottedKeyword);
		keywords.put("dashed", CssConstants.dashedKeyword);
		keywords.put("wavy", CssConstants.wavyKeyword);
	}

	public int getKind() {
		return 248;
	}

	public String getName() {
		return "text-decoration-style";
	}




	public StringCache<BaseElement> getNamedValues() {
		return keywords;
	}

}
