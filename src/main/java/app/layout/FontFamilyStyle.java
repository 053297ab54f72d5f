/*
 * Adds one font-family declaration with the monospace value, whatever the element.
 */
package app.layout;

final class FontFamilyStyle extends AlignedElementHandler {

	@Override
	public void applyStyleProps(FlagSource contained, NamedItemCollection styles) {
		ArgumentList args = new ArgumentList(app.layout.CssValue.MONOSPACE);
		styles.add(new StyleDeclaration("font-family", args));
	}
}
