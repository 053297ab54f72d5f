/*
 * Declares the drop-initial-before-adjust rule on NamedColorParser, with a static table of six
 * before-side and centre keywords.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.NamedColorParser;

public class DropInitialBeforeAdjust extends NamedColorParser {

	
	
	/**
	 * The static table is shared by all instances and filled once at class load. getNamedValues
	 * hands out this same map.
	 */
	public static StringCache<BaseElement> keywords = new StringCache<BaseElement>();
	
	static {	
		keywords.put("before-edge", CssConstants.beforeEdgeKeyword);
		keywords.put("text-before-edge", CssConstants.textBeforeEdgeKeyword);
		keywords.put("central", CssConstants.centralKeyword);
		keywords.put("middle", CssConstants.middleKeyword);
		keywords.put("hanging", CssConstants.hangingKeyword);
		keywords.put("mathematical", CssConstants.mathematicalKeyword);
	}

	public int getKind() {
		return 96;
	}	

	public String getName() {
		return "drop-initial-before-adjust";
	}

	public StringCache<BaseElement> getNamedValues() {
		return keywords;
	}
}
