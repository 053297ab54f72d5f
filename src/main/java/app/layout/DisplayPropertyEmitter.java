/*
 * Adds one display declaration built from CssValue.DISPLAY to the collection, ignoring the flag
 * source.
 */
package app.layout;

public final class DisplayPropertyEmitter extends AlignedElementHandler {
	@Override
	public final void applyStyleProps(FlagSource source, NamedItemCollection items) {
		items.add(new StyleDeclaration("display", CssValue.DISPLAY, (byte) 0));
	}
}
