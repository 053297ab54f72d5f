/*
 * Declares the alignment-adjust property rule. It is a NamedColorParser subclass that inherits its
 * parsing and supplies only its name, its kind number and a static table of twelve alignment
 * keywords.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.NamedColorParser;

public class AlignmentAdjust extends NamedColorParser {

	/**
	 * The field is static, so every instance shares this one table. The static block fills it once
	 * when the class loads, mapping each lowercase keyword to its CssConstants element.
	 */
	public static StringCache<BaseElement> keywords = new StringCache<BaseElement>();
	
	static {	
		keywords.put("auto", CssConstants.autoKeyword);
		keywords.put("baseline", CssConstants.baselineKeyword);
		keywords.put("before-edge", CssConstants.beforeEdgeKeyword);
		keywords.put("text-before-edge", CssConstants.textBeforeEdgeKeyword);
		keywords.put("middle", CssConstants.middleKeyword);
		keywords.put("central", CssConstants.centralKeyword);
		keywords.put("after-edge", CssConstants.afterEdgeKeyword);
		keywords.put("text-after-edge", CssConstants.textAfterEdgeKeyword);
		keywords.put("ideographic", CssConstants.ideographicKeyword);
		keywords.put("alphabetic", CssConstants.alphabeticKeyword);
		keywords.put("hanging", CssConstants.hangingKeyword);
		keywords.put("mathematical", CssConstants.mathematicalKeyword);
	}

	/**
	 * Fixed number that identifies this rule; rules are looked up by these numbers through
	 * ctx.getRule.
	 */
	public int getKind() {
		return 3;
	}	

	public String getName() {
		return "alignment-adjust";
	}


	public StringCache<BaseElement> getNamedValues() {
		return keywords;
	}
}
