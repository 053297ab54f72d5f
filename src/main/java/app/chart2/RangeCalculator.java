/*
 * Sets a node's width and height from stored values, copies both onto every child, grows the
 * node's size scale to cover its children, and always reports a match.
 */
package app.chart2;

public class RangeCalculator extends ConnectorBase
{
	@Override
	public boolean matches(SkillNode node)
	{
			{
				node.state.setWidth(node.getValue(61));
				// The value of key 63 is added to the width only when both 61 and 63 have base
				// values; the height is handled the same way with keys 15 and 17.
				if (node.hasBaseValue(61) && node.hasBaseValue(63))
					node.state.setWidth(node.state.width + node.getValue(63));

				node.state.height = node.getValue(15);
				node.state.updateLabel();

				if (node.hasBaseValue(15) && node.hasBaseValue(17))
				{
					node.state.height = node.state.height + node.getValue(17);
					node.state.updateLabel();
				}

				for (SkillNode child : node.children)
				{
					child.state.setWidth(node.state.width);
					child.state.height = node.state.height;
					child.state.updateLabel();

					// grow the node's scale to the largest child scale
					if (child.sizeScale.dx > node.sizeScale.dx)
					{
						// For example, node scale (1, 2) and child scale (3, 1) give (3, 2),
						// because each axis takes the larger value on its own.
						double dx = child.sizeScale.dx;
						double dy = node.sizeScale.dy;
						node.sizeScale.dx = dx;
						node.sizeScale.dy = dy;
					}

					if (child.sizeScale.dy > node.sizeScale.dy)
					{
						double dx = node.sizeScale.dx;
						double dy = child.sizeScale.dy;
						node.sizeScale.dx = dx;
						node.sizeScale.dy = dy;
					}
				}

				return true;
			}
	}

	@Override
	public boolean canResize()
	{
		return true;
	}

	@Override
	public boolean isFixed()
	{
		return true;
	}
}
