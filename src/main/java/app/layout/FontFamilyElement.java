package app.layout;

/**
    Adds a font-family declaration.
*/
public final class FontFamilyElement extends AlignedElementHandler
{
    /**
        {@inheritDoc}
    */
    @Override
    public final void applyStyleProps(FlagSource flags, NamedItemCollection values)
    {
        // The flags are not consulted, and each call adds another font-family declaration.
        StyleDeclaration named = new StyleDeclaration("font-family", new ArgumentList(CssValue.FONT_FAMILY_VALUE));
        values.add(named);
    }
}
