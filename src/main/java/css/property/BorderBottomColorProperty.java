/*
 * Names the border-bottom-color property; all parsing and value checks come from the inherited
 * ColorParser.
 */
package css.property;

import css.color.ColorParser;

public class BorderBottomColorProperty extends ColorParser {

	public BorderBottomColorProperty() {
	}

	@Override
	public String getName() {
		return "border-bottom-color";
	}

	@Override
	public int getKind() {
		return 34;
	}

}
