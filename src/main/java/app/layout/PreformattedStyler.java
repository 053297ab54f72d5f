/*
 * Styles a preformatted element as a block with a monospace font family and white-space pre; when
 * a wrap attribute is present, a second white-space declaration of pre-wrap is added after the
 * first.
 */
package app.layout;

public final class PreformattedStyler extends AlignedElementHandler {
    @Override
    public final void applyStyleProps(FlagSource flagSource, NamedItemCollection namedItemCollection) {
        namedItemCollection.add(new StyleDeclaration("display", CssValue.BLOCK, (byte) 0));
        namedItemCollection.add(new StyleDeclaration("font-family", new ArgumentList(CssValue.MONOSPACE)));
        namedItemCollection.add(new StyleDeclaration("white-space", CssValue.PRE, (byte) 0));
        if (flagSource.getAttribute("wrap") != null) {
            namedItemCollection.add(new StyleDeclaration("white-space", CssValue.PRE_WRAP, (byte) 0));
        }
    }
}
