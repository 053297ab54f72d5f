/*
 * Supplies the name background-color and kind 20; value parsing is inherited from ColorParser.
 */
package css.property;

import css.color.ColorParser;

public class BackgroundColorProperty extends ColorParser {

	@Override
	public String getName() {
		return "background-color";
	}

	@Override
	public int getKind() {
		return 20;
	}

}
