/*
 * Copies a start-side property onto the physical side chosen by the element's direction and
 * writing-mode.
 */
package app.layout;

public final class BorderSideHelper
{
	public BorderSideHelper(final int value)
	{
		this.value = value;
	}

	public int value;
	public static void applyStartAlias(final NamedItemCollection g, final String property, final String prefix)
	{
		final PositionedElement source = g.table.find(property);
		if (source == null)
			return;

		final PositionedElement direction = g.table.find("direction");
		final boolean rtl = direction != null && direction.origin.first().isSame(CssValue.RTL);
		final PositionedElement writingMode = g.table.find("writing-mode");
		final boolean vertical = writingMode != null && (writingMode.origin.first().isSame(CssValue.VERTICAL_RL) ||
		                                                    writingMode.origin.first().isSame(CssValue.VERTICAL_LR));

		// Left-to-right picks left, or top when vertical. Right-to-left picks right, or bottom
		// when vertical. So prefix padding with direction rtl in horizontal text gives
		// padding-right.
		final String physicalName = prefix + "-" + (rtl ? vertical ? "bottom" : "right" : vertical ? "top" : "left");
		// An existing physical value is kept. The source is added again in every case, which resets
		// its counter to 0.
		if (g.get(physicalName) == null)
		{
			// The copy keeps the source's origin and flag and takes over its counter. makeWritable
			// is called before each table change.
			final StyleDeclaration copy = new StyleDeclaration(physicalName, source.origin, source.flag);
			g.makeWritable();
			g.table.add(copy);

			final int index = g.table.getCounter(property);
			g.makeWritable();
			g.table.setCounter(physicalName, index);
		}
		g.add(source);
	}
}
