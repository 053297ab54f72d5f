/*
 * Style handler that adds block display, a monospace font family and white-space: pre to the
 * output, whatever the workspace holds.
 */
package app.layout;

/** 
 Block display with monospace font and preserved white space.
*/
public final class DisplayRule4 extends AlignedElementHandler
{
	@Override
	public void applyStyleProps(FlagSource workspace, NamedItemCollection output)
	{
		output.addAll(displayRules);
	}

	/**
	 * One static StyleProperties is built once, and its declarations are added to the output on
	 * every call.
	 */
	public static StyleProperties displayRules = new StyleProperties(new StyleDeclaration("display", CssValue.BlockDisplay, (byte)0), new StyleDeclaration("font-family", new ArgumentList(CssValue.Monospace)), new StyleDeclaration("white-space", CssValue.Pre, (byte)0));
}
