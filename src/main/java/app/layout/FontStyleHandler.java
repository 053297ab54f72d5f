package app.layout;

/**
 * The sub defaults: a smaller font lowered to the subscript position, as TextStyleRules raises sup.
 */
public final class FontStyleHandler extends AlignedElementHandler {
    @Override
    public final void applyStyleProps(FlagSource renderer, NamedItemCollection variables) {
        variables.add(new StyleDeclaration("font-size", CssValue.FONT_SIZE_VALUE, (byte) 0));
    }

    @Override
    public final void applyExtraProps(FlagSource renderer, NamedItemCollection variables) {
        variables.add(new StyleDeclaration("vertical-align", CssValue.SUB, (byte) 0));
        variables.add(new StyleDeclaration("line-height", CssValue.LINE_HEIGHT_VALUE, (byte) 0));
    }
}
