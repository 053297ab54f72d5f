/*
 * Styles an element as a block box and, only when marginMode is 2, also adds a bottom margin of
 * CssLength(1.0, 7).
 */
package app.layout;

public final class BlockMarginRule extends AlignedElementHandler
{
	public BlockMarginRule(int mode)
	{
		marginMode = mode;
	}

	public final void applyStyleProps(FlagSource style, NamedItemCollection collection)
	{
		collection.add(new StyleDeclaration("display", CssValue.BLOCK, (byte)0));
		if (marginMode == 2)
			collection.add(new StyleDeclaration("margin-bottom", new CssLength(1.0d, 7), (byte)0));
	}

	public int marginMode;
}
