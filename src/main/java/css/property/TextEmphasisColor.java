/*
 * Names the text-emphasis-color rule and its kind number; all parsing is inherited from
 * ColorParser.
 */
package css.property;

import css.color.ColorParser;

public class TextEmphasisColor extends ColorParser {

	public int getKind() {
		return 250;
	}

	public String getName() {
		return "text-emphasis-color";
	}



}
