package app.layout;

/**
 * The h1 defaults: twice the font size, bold, a block with the align attribute's text-align (h2 to
 * h6 use the smaller sizes of HeadingStyle and its siblings).
 */
public final class HeadingRules extends AlignedElementHandler
{
    @Override
    public final void applyStyleProps(FlagSource state, NamedItemCollection declarations) {
        declarations.add(new StyleDeclaration("font-size", new CssLength(2.0, 7), (byte) 0));
        declarations.add(new StyleDeclaration("font-weight", CssValue.BOLD, (byte) 0));
    }

    @Override
    public final void applyExtraProps(FlagSource state, NamedItemCollection declarations) {
        declarations.add(new StyleDeclaration("display", CssValue.BLOCK, (byte) 0));
        AlignedElementHandler.applyTextAlign(state, declarations, false);
    }
}
