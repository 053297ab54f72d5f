/*
 * Builds the CSS declarations for a table section element. Middle vertical alignment and four
 * border colors come first, then a display value chosen by tag name, hidden visibility, alignment
 * and background. Solid top and bottom borders are added when the parent table's rules attribute
 * is groups, in any case.
 */
package app.layout;

import app.codec2.NameTable;
import app.codec2.StringUtils2;

final class TableSectionStyle extends AlignedElementHandler {
	private static final NameTable sectionNames = new NameTable("thead", "tbody", "tfoot");

	@Override
	public final boolean supportsHidden() {
		return false;
	}

	@Override
	public void applyStyleProps(FlagSource contained, NamedItemCollection styles) {
		styles.add(new StyleDeclaration("vertical-align", CssValue.MIDDLE, (byte) 0));
		styles.add(new StyleDeclaration("border-top-color", CssValue.COLOR, (byte) 0));
		styles.add(new StyleDeclaration("border-right-color", CssValue.COLOR, (byte) 0));
		styles.add(new StyleDeclaration("border-bottom-color", CssValue.COLOR, (byte) 0));
		styles.add(new StyleDeclaration("border-left-color", CssValue.COLOR, (byte) 0));

		int index = sectionNames.indexOf(contained.getTagName());

		// Cases 0 to 2 follow the order thead, tbody, tfoot given to sectionNames.
		switch (index) {
		case 0:
			styles.add(new StyleDeclaration("display", CssValue.TABLE_HEADER_GROUP, (byte) 0));
			break;
		case 1:
			styles.add(new StyleDeclaration("display", CssValue.TABLE_ROW_GROUP, (byte) 0));
			break;
		case 2:
			styles.add(new StyleDeclaration("display", CssValue.TABLE_FOOTER_GROUP, (byte) 0));
			break;
		}

		// Any value of the attribute, even an empty one, hides the section.
		if (contained.getAttribute("hidden") != null) {
			styles.add(new StyleDeclaration("visibility", CssValue.HIDDEN, (byte) 0));
		}

		AlignedElementHandler.applyTextAlign(contained, styles, true);
		ElementStyleMapper.applyVerticalAlign(contained, styles);
		ElementStyleMapper.applyBackgroundColor(contained, styles);

		// add border grid lines for thead, tbody and tfoot if rules = groups
		Descriptor table = contained.getParent();

		// A missing rules attribute reads as an empty string and so adds no borders. The test also
		// needs a parent whose tag is table.
		if (table != null && "table".equals(table.getTagName()) &&
				"groups".equals(StringUtils2.toLowerInvariant(table.getAttributeOrDefault("rules", "")))) {

			CssLength borderWidth = new CssLength(1.0, 6);
			styles.add(new StyleDeclaration("border-top-width", borderWidth, (byte) 0));
			styles.add(new StyleDeclaration("border-bottom-width", borderWidth, (byte) 0));
			styles.add(new StyleDeclaration("border-top-style", CssValue.SOLID, (byte) 0));
			styles.add(new StyleDeclaration("border-bottom-style", CssValue.SOLID, (byte) 0));
		}
	}
}
