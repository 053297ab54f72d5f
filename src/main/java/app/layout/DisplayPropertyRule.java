/*
 * Adds a display declaration with the shared display value and flag 0, then applies text alignment
 * with false.
 */
package app.layout;

public final class DisplayPropertyRule extends AlignedElementHandler {

	@Override
	public final void applyStyleProps(FlagSource rt, NamedItemCollection g) {
		StyleDeclaration property = new StyleDeclaration("display",
				CssValue.displayValue, (byte) 0);
		g.add(property);

		applyTextAlign(rt, g, false);
	}
}
