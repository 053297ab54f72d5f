/*
 * Names the stroke property; all parsing is inherited from ColorParser.
 */
package css.property;

import css.color.ColorParser;

public class StrokeProperty extends ColorParser {

	public StrokeProperty() {
	}

	@Override
	public String getName() {
		return "stroke";
	}

	@Override
	public int getKind() {
		return 301;
	}

}
