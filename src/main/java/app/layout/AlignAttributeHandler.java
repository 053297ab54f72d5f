/*
 * Translates an element's align, hspace and vspace attributes into style declarations appended to
 * output, after inherited setHeight and setWidth add their own. The align value is lowercased and
 * looked up in alignKeywords, and its table index picks a float or vertical-align declaration.
 */
package app.layout;

import app.codec2.StringUtils2;
import app.helpers.Calculations;

public final class AlignAttributeHandler extends AlignedElementHandler {
	/**
	 * Order matters: applyStyleProps switches on each keyword's index, so inserting or reordering
	 * entries shifts every case.
	 */
	public static final app.codec2.NameTable alignKeywords = new app.codec2.NameTable("left", "right", "top", "baseline", "texttop", "center", "middle", "absmiddle", "abscenter", "bottom");

	@Override
	public final void applyStyleProps(FlagSource element, NamedItemCollection output) {
		String alignValue = element.getAttributeOrDefault("align", "");
		// A value whose index falls outside 0 to 9 matches no case and adds no declaration;
		// center, middle, absmiddle and abscenter (indexes 5 to 8) all give MIDDLE.
		switch (alignKeywords.indexOf(StringUtils2.toLowerInvariant(alignValue))) {
			case 0:
				output.add(new StyleDeclaration("float", CssValue.LEFT, (byte) 0));
				break;
			case 1:
				output.add(new StyleDeclaration("float", CssValue.RIGHT, (byte) 0));
				break;
			case 2:
				output.add(new StyleDeclaration("vertical-align", CssValue.TOP, (byte) 0));
				break;
			case 3:
				output.add(new StyleDeclaration("vertical-align", CssValue.BASELINE, (byte) 0));
				break;
			case 4:
				output.add(new StyleDeclaration("vertical-align", CssValue.TEXT_TOP, (byte) 0));
				break;
			case 5:
			case 6:
			case 7:
			case 8:
				output.add(new StyleDeclaration("vertical-align", CssValue.MIDDLE, (byte) 0));
				break;
			case 9:
				output.add(new StyleDeclaration("vertical-align", CssValue.BOTTOM, (byte) 0));
		}

		setHeight(element, output);
		setWidth(element, output);
		String hSpace = element.getAttribute("hspace");
		CssValue hSpaceValue = CssValueFactory.parseNumber(hSpace);
		// A null from parseNumber adds neither horizontal margin; vspace below follows the same
		// rule.
		if (hSpaceValue != null) {
			output.add(new StyleDeclaration("margin-left", hSpaceValue, (byte) 0));
			WordCalculations.queueEntry("margin-right", hSpaceValue, (byte) 0, output);
		}

		String vSpace = element.getAttribute("vspace");
		CssValue vSpaceValue = CssValueFactory.parseNumber(vSpace);
		if (vSpaceValue != null) {
			output.add(new StyleDeclaration("margin-top", vSpaceValue, (byte) 0));
			WordCalculations.queueEntry("margin-bottom", vSpaceValue, (byte) 0, output);
		}
	}
}
