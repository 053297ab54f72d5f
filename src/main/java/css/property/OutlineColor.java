/*
 * Declares the outline-color rule on SystemColorParser, with its name, kind number and a static
 * table holding the single keyword invert.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.SystemColorParser;

public class OutlineColor extends SystemColorParser {

	/**
	 * A public static map with one entry, filled once at class load and shared by all instances.
	 */
	public static StringCache<BaseElement> keywords = new StringCache<BaseElement>();
	
	static {	
		keywords.put("invert", CssConstants.invertKeyword);
	}

	public int getKind() {
		return 189;
	}

	public String getName() {
		return "outline-color";
	}

	
}
