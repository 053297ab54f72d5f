/*
 * Names the border-left-color rule and its kind number; all parsing is inherited from ColorParser.
 */
package css.property;

import css.color.ColorParser;

public class BorderLeftColor extends ColorParser {

	public int getKind() {
		return 48;
	}

	public String getName() {
		return "border-left-color";
	}
	
}
