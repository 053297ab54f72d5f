/*
 * Names the tab-size rule, kind 239, and reuses ColorTypeParser's parsing unchanged.
 */
package css.property;

import css.color.ColorTypeParser;

public class TabSizeProperty extends ColorTypeParser {
	@Override
	public String getName() {
		return "tab-size";
	}
	@Override
	public int getKind() {
		return 239;
	}
}
