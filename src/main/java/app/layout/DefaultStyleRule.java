/*
 * Style rule that declares a font size of CssLength 1.0 of kind 7 and bold weight, then block
 * display plus the text alignment that the inherited applyTextAlign adds with its flag set to
 * false.
 */
package app.layout;

public final class DefaultStyleRule extends AlignedElementHandler {

    @Override
    public final void applyStyleProps(FlagSource flagSource, NamedItemCollection namedItemCollection) {
        namedItemCollection.add(new StyleDeclaration("font-size", new CssLength(1.0d, 7), (byte) 0));
        namedItemCollection.add(new StyleDeclaration("font-weight", CssValue.BOLD, (byte) 0));
    }

    @Override
    public final void applyExtraProps(FlagSource flagSource, NamedItemCollection namedItemCollection) {
        namedItemCollection.add(new StyleDeclaration("display", CssValue.BLOCK, (byte) 0));
        applyTextAlign(flagSource, namedItemCollection, false);
    }
}
