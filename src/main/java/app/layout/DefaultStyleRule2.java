/*
 * Adds a fixed set of three default declarations (display, font-family and white-space) to
 * whatever property collection it is handed, whatever the flag source.
 */
package app.layout;

public final class DefaultStyleRule2 extends AlignedElementHandler {
	/**
	 * A single shared static instance, so every call adds the same StyleProperties object and any
	 * change made to it shows in all later calls.
	 */
	public static StyleProperties defaultProperties = new StyleProperties(
		new StyleDeclaration("display", CssValue.displayKeyword, (byte)0), 
		new StyleDeclaration("font-family", new ObjectSequence(CssValue.fontFamilyKeyword)), 
		new StyleDeclaration("white-space", CssValue.whiteSpaceKeyword, (byte)0));

	@Override
	public final void applyStyleProps(FlagSource flagSource, NamedItemCollection properties) {
		properties.addAll(defaultProperties);
	}
}
