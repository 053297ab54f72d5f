/*
 * Adds a display: inline declaration to g on every call and ignores rt.
 */
package app.layout;

public final class DisplayPropertyHandler extends AlignedElementHandler
{
	@Override
	public final void applyStyleProps(FlagSource rt, NamedItemCollection g)
	{
		// create default display value
		g.add(new StyleDeclaration("display", CssValue.INLINE, (byte) 0));
	}
}
