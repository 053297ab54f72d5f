/*
 * Declares the border-bottom-width rule on top of NamedColorParser, with its name, kind number and
 * a table of three width keywords.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.NamedColorParser;

public class BorderBottomWidth extends NamedColorParser {

	/**
	 * The static table is shared by all instances and is filled once at class load. getNamedValues
	 * returns it.
	 */
	public static StringCache<BaseElement> keywords = new StringCache<BaseElement>();
	
	static {	
		keywords.put("thin", CssConstants.thinKeyword);
		keywords.put("medium", CssConstants.mediumKeyword);
		keywords.put("thick", CssConstants.thickKeyword);
	}

	public int getKind() {
		return 38;
	}

	public String getName() {
		return "border-bottom-width";
	}


	

	public StringCache<BaseElement> getNamedValues() {
		return keywords;
	}
	
}
