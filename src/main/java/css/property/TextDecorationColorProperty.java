package css.property;

import css.color.ColorParser;

/**
* The class to handle the &lsquo;<code>text-decoration-color</code>&rsquo; CSS
* property.
*/
public class TextDecorationColorProperty extends ColorParser {

	/**
	 * All parsing is inherited from ColorParser; this class supplies only the name and kind.
	 */
	@Override
	public String getName() {
		return "text-decoration-color";
	}

	@Override
	public int getKind() {
		return 245;
	}

}
