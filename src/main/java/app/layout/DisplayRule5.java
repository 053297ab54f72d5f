/*
 * Adds only the display declaration with the shared display value and flag 0, and applies no text
 * alignment.
 */
package app.layout;

public final class DisplayRule5 extends AlignedElementHandler {

	@Override
	public final void applyStyleProps(FlagSource rt,
			NamedItemCollection g) {
		StyleDeclaration property = new StyleDeclaration("display",
				CssValue.displayValue, (byte) 0);
		g.add(property);
	}
}
