/*
 * Declares the drop-initial-after-adjust rule on NamedColorParser. It supplies the rule's name,
 * its kind number and a static table of seven keywords.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.NamedColorParser;

public class DropInitialAfterAdjust extends NamedColorParser {

	/**
	 * The static table is filled once when the class loads and is shared by all instances. It
	 * holds a subset of the alignment-adjust keywords, without the before-edge and hanging
	 * entries.
	 */
	public static StringCache<BaseElement> keywords = new StringCache<BaseElement>();
	
	static {	
		keywords.put("central", CssConstants.centralKeyword);
		keywords.put("middle", CssConstants.middleKeyword);
		keywords.put("after-edge", CssConstants.afterEdgeKeyword);
		keywords.put("text-after-edge", CssConstants.textAfterEdgeKeyword);
		keywords.put("ideographic", CssConstants.ideographicKeyword);
		keywords.put("alphabetic", CssConstants.alphabeticKeyword);
		keywords.put("mathematical", CssConstants.mathematicalKeyword);
	}

	public int getKind() {
		return 94;
	}	

	public String getName() {
		return "drop-initial-after-adjust";
	}



	/**
	 * Returns the shared static map itself, so any change a caller makes to it affects every
	 * instance.
	 */
	@Override
	public StringCache<BaseElement> getNamedValues() {
		return keywords;
	}
}
