/*
 * Heading style rule: it declares a 1.5 font size and bold weight, then adds block display
 * followed by text alignment taken from the current state.
 */
package app.layout;

public final class HeadingStyle extends AlignedElementHandler
{
    @Override
    public final void applyStyleProps(FlagSource state, NamedItemCollection declarations) {
        // The declarations are appended in order, font-size before font-weight.
        CssLength length = new CssLength(1.5, 7);
        StyleDeclaration fontSize = new StyleDeclaration("font-size", length, (byte)0);
        declarations.add(fontSize);
        StyleDeclaration fontWeight = new StyleDeclaration("font-weight", CssValue.BOLD, (byte)0);
        declarations.add(fontWeight);
    }

    @Override
    public final void applyExtraProps(FlagSource state, NamedItemCollection declarations) {
        // display is added before the text-align rules run.
        StyleDeclaration display = new StyleDeclaration("display", CssValue.BLOCK, (byte)0);
        declarations.add(display);
        AlignedElementHandler.applyTextAlign(state, declarations, false);
    }
}
