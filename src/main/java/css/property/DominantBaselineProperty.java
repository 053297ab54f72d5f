/*
 * Handles dominant-baseline through IdentifierParser using a table of twelve keywords: auto,
 * use-script, no-change, reset-size and eight baseline names from alphabetic to text-before-edge.
 * Keys are stored in lowercase, and the table is built once in the static initializer and returned
 * unchanged by getNamedValues.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.IdentifierParser;

/**
* The class to handle the &lsquo;<code>dominant-baseline</code>&rsquo; CSS
* property.
*/
@SuppressWarnings("javadoc")
public class DominantBaselineProperty extends IdentifierParser {


	/**
	 * Shared across all instances; entries put here later become visible through getNamedValues of
	 * every instance.
	 */
	public static StringCache<BaseElement> keywords;
	static {
		keywords = new StringCache<>();
		keywords.put("auto", CssConstants.autoKeyword);
		keywords.put("use-script", CssConstants.useScriptKeyword);
		keywords.put("no-change", CssConstants.noChangeKeyword);
		keywords.put("reset-size", CssConstants.resetSizeKeyword);
		keywords.put("alphabetic", CssConstants.alphabeticKeyword);
		keywords.put("hanging", CssConstants.hangingKeyword);
		keywords.put("ideographic", CssConstants.ideographicKeyword);
		keywords.put("mathematical", CssConstants.mathematicalKeyword);
		keywords.put("central", CssConstants.centralKeyword);
		keywords.put("middle", CssConstants.middleKeyword);
		keywords.put("text-after-edge", CssConstants.textAfterEdgeKeyword);
		keywords.put("text-before-edge", CssConstants.textBeforeEdgeKeyword);
	}

	@Override
	public String getName() {
		return "dominant-baseline";
	}

	@Override
	public int getKind() {
		return 93;
	}

	@Override
	public StringCache<BaseElement> getNamedValues() {
		return keywords;
	}
}
