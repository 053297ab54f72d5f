/*
 * Adds style declarations for an element: block display plus text alignment taken from the
 * element, and as extras a font size of 0.83 and bold weight.
 */
package app.layout;

public final class HiddenStyleRules extends AlignedElementHandler {
    @Override
    public final void applyStyleProps(FlagSource para, NamedItemCollection l) {
        l.add(new StyleDeclaration("display", CssValue.BLOCK, (byte) 0));
        applyTextAlign(para, l, false);
    }

    @Override
    public final void applyExtraProps(FlagSource members, NamedItemCollection l) {
        l.add(new StyleDeclaration("font-size", new CssLength(0.83d, 7), (byte) 0));
        l.add(new StyleDeclaration("font-weight", CssValue.BOLD, (byte) 0));
    }
}
