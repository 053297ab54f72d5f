/*
 * Adds a CSS font-weight bold declaration to the style, whatever the given properties.
 */
package app.layout;

public final class BoldFontStyle extends AlignedElementHandler
{
	@Override
	public void applyStyleProps(FlagSource properties, NamedItemCollection style)
	{
		style.add(new StyleDeclaration("font-weight",CssValue.BOLD,(byte)0));
	}
}
