/*
 * Orders floating layout boxes by the document nodes behind them. Equal nodes compare as 0, nodes
 * for which Node2.isInSameBranch holds give -1, and all others give 1. getNodeProperty finds the
 * node from the box's source id and throws for unknown ids. compare wraps any exception in a
 * RuntimeException.
 */
package app.layout;

import java.util.Comparator;

public final class ShapeZOrderComparator implements Comparator
{
	@Override
	public final int compare(Object floater1, Object floater2)
	{
		FloatLayoutBox fa = (FloatLayoutBox)floater1;
		FloatLayoutBox fb = (FloatLayoutBox)floater2;

		try
		{
			Node2 a = getNodeProperty(fa);
			Node2 b = getNodeProperty(fb);

			if (a.equals(b))
			{
				return 0;
			}

			return (Node2.isInSameBranch(a, b)) ? -1 : 1;
		}
		catch (Exception Ex)
		{
			throw new RuntimeException(Ex);
		}
	}

	public static Node2 getNodeProperty(FloatLayoutBox floater)
	{
		switch (floater.getSourceId())
		{
			case 21537:
				return ((BreakRun)((LineBox)floater.element).lastInline).props;
			case 21514:
				return ((BreakRun)((LineBox)((ContainerNode)floater.element).owner).lastInline).props;
			case 21595:
				return ((LayoutNode6)((TableLayoutNode)floater.element).lastNode).getLastSection().props;
			default:
				throw new IllegalArgumentException("Cannot get document node property from the specified reference object.\r\nParameter name: floater");
		}
	}
}
