/*
 * Style handler that adds block display with left and right margins of 40 in length unit 6.
 */
package app.layout;

public final class MarginRule extends AlignedElementHandler
{
	@Override
	public void applyStyleProps(FlagSource workspace, NamedItemCollection output)
	{
		output.addAll(marginRules);
	}

	/**
	 * One shared length value serves both margin declarations.
	 */
	public static CssValue marginWidth = new CssLength(40.0, 6);
	public static StyleProperties marginRules = new StyleProperties(new StyleDeclaration("display", CssValue.BlockDisplay, (byte)0), new StyleDeclaration("margin-left", marginWidth, (byte)0), new StyleDeclaration("margin-right", marginWidth, (byte)0));
}
