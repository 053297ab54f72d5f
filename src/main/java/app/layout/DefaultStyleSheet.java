/*
 * Appends style declarations to the parent element's collection: a scaled font size and bold
 * weight in one pass, then block display and a text-align chosen by the inherited applyTextAlign
 * for the display item.
 */
package app.layout;

public final class DefaultStyleSheet extends AlignedElementHandler {

	@Override
	public final void applyStyleProps(FlagSource displayItem, NamedItemCollection parentElement) {
		parentElement.add(new StyleDeclaration("font-size", new CssLength(1.17, 7), (byte) 0));
		parentElement.add(new StyleDeclaration("font-weight", CssValue.BOLD, (byte) 0));
	}

	
	@Override
	public final void applyExtraProps(FlagSource displayItem, NamedItemCollection parentElement) {
		parentElement.add(new StyleDeclaration("display", CssValue.BLOCK, (byte) 0));
		applyTextAlign(displayItem, parentElement, false);
	}


}
