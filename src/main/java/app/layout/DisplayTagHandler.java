/*
 * Adds one fixed display declaration for the element, whatever its attributes.
 */
package app.layout;

public final class DisplayTagHandler extends AlignedElementHandler {
	@Override
	public final void applyStyleProps(FlagSource element, NamedItemCollection set) {
		set.add(new StyleDeclaration("display", CssValue.displayKeyword, (byte)0));
	}
}
