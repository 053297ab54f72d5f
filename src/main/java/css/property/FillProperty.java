package css.property;

import css.color.ColorParser;

/** Parser for fill: a color. */
public class FillProperty extends ColorParser {
	@Override
	public String getName() {
		return "fill";
	}

	@Override
	public int getKind() {
		return 300;
	}
}
