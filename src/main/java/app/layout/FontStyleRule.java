/*
 * Style handler that adds font-style: italic to the output on every call and never reads the
 * workspace.
 */
package app.layout;

public final class FontStyleRule extends AlignedElementHandler
{
	@Override
	public void applyStyleProps(FlagSource workspace, NamedItemCollection output)
	{
		output.add(new StyleDeclaration("font-style", CssValue.Italic, (byte)0));
	}
}
