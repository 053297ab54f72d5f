/*
 * Supplies the name image-orientation and kind 145; parsing is inherited from EnumValueParser.
 */
package css.property;

import css.color.EnumValueParser;

public class ImageOrientationProperty extends EnumValueParser {

	@Override
	public String getName() {
		return "image-orientation";
	}

	@Override
	public int getKind() {
		return 145;
	}

}
