/*
 * Adds a single display declaration with CssValue.DISPLAY to the sink, ignoring the source.
 */
package app.layout;

public final class DisplayProperty extends AlignedElementHandler {
	public DisplayProperty() {
	}
	
	@Override
	public final void applyStyleProps(FlagSource source, NamedItemCollection sink) {
		sink.add(new StyleDeclaration("display", CssValue.DISPLAY, (byte)0));
	}
}
