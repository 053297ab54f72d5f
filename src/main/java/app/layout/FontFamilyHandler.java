/*
 * A handler whose style step always adds a font-family declaration holding the default font
 * family, whatever attributes the element has.
 */
package app.layout;

/**
 * Font family HTML tag handler.
 */
public final class FontFamilyHandler extends AlignedElementHandler
{
	@Override
	public final void applyStyleProps(FlagSource rt, NamedItemCollection g)
	{
		ArgumentList list = new ArgumentList(CssValue.DEFAULT_FONT_FAMILY);

		g.add(new StyleDeclaration("font-family", list));
	}
}
