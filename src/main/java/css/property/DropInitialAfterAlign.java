/*
 * Declares the drop-initial-after-align rule. It is an IdentifierParser subclass whose static
 * table holds twelve keywords, and it adds use-script to the set found in alignment-adjust, which
 * lacks auto.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.IdentifierParser;

public class DropInitialAfterAlign extends IdentifierParser {

	/**
	 * One public static map serves every instance. The static block fills it once at class load,
	 * mapping each keyword to the CssConstants element that stands for it.
	 */
	public static StringCache<BaseElement> keywords = new StringCache<BaseElement>();
	
	static {	
		keywords.put("baseline", CssConstants.baselineKeyword);
		keywords.put("use-script", CssConstants.useScriptKeyword);
		keywords.put("before-edge", CssConstants.beforeEdgeKeyword);
		keywords.put("text-before-edge", CssConstants.textBeforeEdgeKeyword);
		keywords.put("after-edge", CssConstants.afterEdgeKeyword);
		keywords.put("text-after-edge", CssConstants.textAfterEdgeKeyword);
		keywords.put("central", CssConstants.centralKeyword);
		keywords.put("middle", CssConstants.middleKeyword);
		keywords.put("ideographic", CssConstants.ideographicKeyword);
		keywords.put("alphabetic", CssConstants.alphabeticKeyword);
		keywords.put("hanging", CssConstants.hangingKeyword);
		keywords.put("mathematical", CssConstants.mathematicalKeyword);
	}

	/**
	 * Kind number for this rule, distinct from the adjacent drop-initial rules, which use 94 and
	 * 96.
	 */
	public int getKind() {
		return 95;
	}	

	public String getName() {
		return "drop-initial-after-align";
	}


	public StringCache<BaseElement> getNamedValues() {
		return keywords;
	}
}
