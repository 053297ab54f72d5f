/*
 * Styles the element with a font-size of 0.67 in unit code 7 and bold weight, then adds a default
 * display value and text alignment through AlignedElementHandler.applyTextAlign with false as
 * extra properties.
 */
package app.layout;

/**
 * Handler that writes small bold text
 */
public final class SuperscriptStyle extends AlignedElementHandler
{
    @Override
    public final void applyStyleProps(FlagSource styleRegistry, NamedItemCollection style)
    {
        StyleDeclaration value = new StyleDeclaration("font-size", new CssLength(0.67, 7), (byte) 0);
        style.add(value);
        CssValue value3 = CssValue.BOLD;
        StyleDeclaration value2 = new StyleDeclaration("font-weight", value3, (byte) 0);
        style.add(value2);
    }

    @Override
    public final void applyExtraProps(FlagSource styleRegistry, NamedItemCollection style)
    {
        style.add(new StyleDeclaration("display", CssValue.DISPLAY_DEFAULT, (byte) 0));
        AlignedElementHandler.applyTextAlign(styleRegistry, style, false);
    }
}
