/*
 * Style rule declaring block display and an -aw-margin-start of CssLength 40 of kind 6.
 */
package app.layout;

public final class StartMarginStyleRule extends AlignedElementHandler {

    @Override
    public final void applyStyleProps(FlagSource flagSource, NamedItemCollection namedItemCollection) {
        namedItemCollection.add(new StyleDeclaration("display", CssValue.BLOCK, (byte) 0));
        namedItemCollection.add(new StyleDeclaration("-aw-margin-start", new CssLength(40.0, 6), (byte) 0));
    }
}
