package app.layout;

import app.codec2.NameTable;

// Maps the list type attribute to a list-style-type.
final class ListStyleRule3 extends AlignedElementHandler {

	/**
	 * "a"/"A" and "i"/"I" are separate entries, so the case of the attribute selects lower or
	 * upper numbering.
	 */
	private static final NameTable typeNames = new NameTable("1", "a", "A", "i", "I");

	@Override
	public void applyStyleProps(FlagSource contained, NamedItemCollection styles) {
		// These defaults come first. A recognized type adds a second list-style-type after the
		// DISC default, and type "1" selects DECIMAL.
		styles.add(new StyleDeclaration("display", CssValue.LIST_ITEM, (byte) 0));
		styles.add(new StyleDeclaration("list-style-type", CssValue.DISC, (byte) 0));
		styles.add(new StyleDeclaration("-aw-padding-start", new CssLength(36.0, 4), (byte) 0));

		// An unrecognized or missing type leaves only the DISC default.
		int index = typeNames.indexOf(contained.getAttribute("type"));

		switch (index) {
		case 0:
			styles.add(new StyleDeclaration("list-style-type", CssValue.DECIMAL, (byte) 0));
			break;
		case 1:
			styles.add(new StyleDeclaration("list-style-type", CssValue.LOWER_LATIN, (byte) 0));
			break;
		case 2:
			styles.add(new StyleDeclaration("list-style-type", CssValue.UPPER_LATIN, (byte) 0));
			break;
		case 3:
			styles.add(new StyleDeclaration("list-style-type", CssValue.LOWER_ROMAN, (byte) 0));
			break;
		case 4:
			styles.add(new StyleDeclaration("list-style-type", CssValue.UPPER_ROMAN, (byte) 0));
			break;
		}
	}
}
