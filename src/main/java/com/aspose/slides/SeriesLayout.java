/*
 * Lays out a SmartArt node's children as one series, stacked vertically or horizontally according
 * to the rows setting of the ChartDimensions context. isApplicable runs a pass in order: it
 * spreads spacing relations over the children, sizes the node from their stacked extent and
 * positions them with layoutSeries. It then either rescales children or text and returns false, or
 * records the final size and returns true. shiftNodes rescales children to new bounds, and
 * measureNode turns a node's offset and delta into a position; throughout, value 61 is paired with
 * widths and value 15 with heights.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import app.registry.ObjectConverter;
import com.aspose.slides.ms.System.MathHelper;

class SeriesLayout extends SmartArtLayoutAlgorithm2
{
	/**
	 * A zero value becomes positive infinity, and a relation value replaces a value only when it
	 * is larger. For example, value 61 = 100 with relation 150 gives 150 and with relation 80
	 * stays 100, while an infinite value is never replaced.
	 */
	private Bounds2 computeBounds(SmartArtNode2 currentNode)
	{
		double highBound = Double.POSITIVE_INFINITY;
		double lowHeight = currentNode.getValue(61);
		double highHeight = currentNode.getValue(15);

		// a zero value means the dimension is unconstrained
		if (lowHeight == 0d)
		{
			lowHeight = highBound;
		}

		if (highHeight == 0d)
		{
			highHeight = highBound;
		}

		double largeNum = currentNode.findRelationValue(61);
		double longNum = currentNode.findRelationValue(15);
		double doubleNum = lowHeight;
		if (!Double.isNaN(largeNum) && largeNum > lowHeight)
		{
			doubleNum = largeNum;
		}

		double doubleNum2 = highHeight;
		if (!Double.isNaN(longNum) && longNum > highHeight)
		{
			doubleNum2 = longNum;
		}

		return new Bounds2(doubleNum, doubleNum2);
	}

	private ChartDimensions getConfig()
	{
		return (ChartDimensions)getAlgorithmContext();
	}

	private void layoutSeries(SmartArtNode2 currentNode)
	{
		ChartDimensions config = getConfig();
		int rows = config.getRows();
		// Rows 1 and 3 walk the children in reverse order, and isReversed (rows 1 or 4) separately
		// picks the axis, so rows 1 stacks vertically starting from the last child.
		boolean xModeOk = rows == 1 || rows == 3;

		int cnt = currentNode.getChildNodes().size();
		int num3 = 1;
		int num4 = 0;
		// walk the children backwards for reversed orders
		if (xModeOk)
		{
			num4 = cnt - 1;
			num3 = -1;
		}

		double smallNum = 0d;
		double y = 0d;

		for (int i = num4; (xModeOk)? i >= 0:i < cnt; i += num3)
		{
			SmartArtNode2 current = currentNode.getChildNodes().get_Item(i);

			// Vertically, each child sits at the running y, aligned across by the columns setting,
			// and y grows by its height; horizontally the same happens with x, widths and the
			// depth setting.
			if (this.isReversed())
			{
				y += alignAxis(current, y, currentNode.getState().getWidth(), getConfig().getColumns());
			}
			else
			{
				smallNum += alignCross(current, smallNum, currentNode.getState().getHeight(), getConfig().getDepth());
			}
		}
	}

	private boolean isReversed()
	{
		ChartDimensions c = getConfig();
		boolean rv = c.getRows() == 1 || c.getRows() == 4;
		return rv;
	}

	/**
	 * Alignment 2 centres the node across the size, 3 pushes it to the far edge, and any other
	 * value leaves it at 0. With size 100 and node width 40, 2 gives x 30 and 3 gives x 60; the
	 * returned height feeds the running sum.
	 */
	private double alignAxis(SmartArtNode2 node, double sum, double size, int alignment)
	{
		double num2 = 0d;
		if (alignment == 2)
		{
			num2 = (size - node.getState().getWidth()) / 2d;
		}
		else if (alignment == 3)
		{
			num2 = size - node.getState().getWidth();
		}

		node.getState().setOffset(new Vector2D(num2, sum));
		double r = node.getState().getHeight();
		return r;
	}

	private void distributeItems(SmartArtNode2 currentNode)
	{
		if (currentNode.getRelations() != null)
		{
			// Only relations that are not of kind 1 and whose dimension matches the stacking axis
			// are distributed.
			int dim = isReversed()? 15:61;

			for (Relation relation : currentNode.getRelations().getItems())
			{
				if (relation.getKind() == 1 || dim != relation.getDimension())
				{
					continue;
				}

				Bounds2 exactBounds = computeBounds(currentNode).normalized();
				List<SmartArtNode2> spacingNodes = relation.collectTargets(currentNode);
				if (spacingNodes.size() <= 0)
				{
					continue;
				}

				// The range runs from child (first target index - 1) up to, but not including,
				// child (last target index). For indexes 3 and 5 it takes children 2, 3 and 4,
				// leaving 0-1 and 5 outside.
				int val = spacingNodes.get_Item(0).getIndex() - 1;
				int index1 = spacingNodes.get_Item(spacingNodes.size() - 1).getIndex();
				// The cleared target list is reused to hold the children of that range.
				spacingNodes.clear();
				double weightSum = 0d, width2Sum = 0d, heightSum = 0d, height2Sum = 0d;

				// sizes of the nodes outside the spaced range
				for (int i = 0; i < val; i++)
				{
					SmartArtNode2 node = currentNode.getChildNodes().get_Item(i);
					width2Sum = width2Sum + node.getState().getWidth();
					height2Sum = height2Sum + node.getState().getHeight();
				}

				if (index1 < currentNode.getChildNodes().size())
				{
					SmartArtNode2 node2 = currentNode.getChildNodes().get_Item(index1);
					width2Sum = width2Sum + node2.getState().getWidth();
					height2Sum = height2Sum + node2.getState().getHeight();
				}

				for (int i = val; i < index1; i++)
				{
					SmartArtNode2 node3 = currentNode.getChildNodes().get_Item(i);
					spacingNodes.addItem(node3);
					weightSum = weightSum + node3.getState().getWidth();
					heightSum = heightSum + node3.getState().getHeight();
				}

				for (SmartArtNode2 obj : spacingNodes)
				{
					double scale = 0d;
					double num17 = exactBounds.getWidth() - width2Sum;
					double num16 = exactBounds.getHeight() - height2Sum;

					// Scale is the room left after the outside children divided by the range's
					// total size on the stacking axis: width 300, outside 100 and range 400 give
					// 0.5. Each scaled node is then reset and solved again.
					if (isReversed())
					{
						scale = num16 / heightSum;
					}
					else
					{
						scale = num17 / weightSum;
					}

					if (!needsRescale(scale))
					{
						continue;
					}

					obj.applyScale(scale, dim);
					obj.resetValues();
					obj.solveAll();
				}
			}
		}
	}
	/**
	 * Stacks the children end to end on both axes at once and measures the span covered by
	 * children of positive size. Heights 10, 0 and 20 give a height of 30, and an axis with no
	 * positive sizes gives 0.
	 */
	private static Bounds2 computeExtent(SmartArtNode2 currentNode)
	{
		double maxY = -1.7976931348623157E308, minY = Double.MAX_VALUE;
		double maxX = -1.7976931348623157E308, minX = Double.MAX_VALUE;
		double sumH = 0d, sumW = 0d;

		for (SmartArtNode2 node : currentNode.getChildNodes())
		{
			double theWidth = node.getState().getWidth();
			double theHeight = node.getState().getHeight();

			if (theHeight > 0)
			{
				minY = MathHelper.min(minY, sumH);
				maxY = MathHelper.max(maxY, sumH + theHeight);
			}

			sumH += theHeight;

			if (theWidth > 0d)
			{
				minX = MathHelper.min(minX, sumW);
				maxX = MathHelper.max(maxX, sumW + theWidth);
			}

			sumW += theWidth;
		}

		double boundHeight = 0d, boundWidth = 0d;

		if (minY != Double.MAX_VALUE && maxY != -1.7976931348623157E308)
		{
			boundHeight = MathHelper.abs(maxY - minY);
		}

		if (minX != Double.MAX_VALUE && maxX != -1.7976931348623157E308)
		{
			boundWidth = MathHelper.abs(maxX - minX);
		}

		return new Bounds2(boundWidth, boundHeight);
	}
	private double alignCross(SmartArtNode2 node, double sum, double size, int alignment)
	{
		double num2 = 0d;
		if (alignment == 2)
		{
			num2 = (size - node.getState().getHeight()) / 2d;
		}
		else if (alignment == 3)
		{
			num2 = size - node.getState().getHeight();
		}

		node.getState().setOffset(new Vector2D(sum, num2));
		double r = node.getState().getWidth();
		return r;
	}
	/**
	 * Writes values 61 and 15 only on nodes solved by SmartArtLayoutEngine but recurses into every
	 * child, so the whole subtree gets the same normalized bounds.
	 */
	private static void applyBounds(SmartArtNode2 currentNode, Bounds2 newBounds)
	{
		if (ObjectConverter.isInstance(currentNode.getSolver(), SmartArtLayoutEngine.class))
		{
			currentNode.putValue(61, newBounds.getWidth());
			currentNode.putValue(15, newBounds.getHeight());
		}

		for (SmartArtNode2 obj : currentNode.getChildNodes())
		{
			applyBounds(obj, newBounds.normalized());
		}
	}

	@Override
	public boolean isApplicable(SmartArtNode2 currentNode)
	{
		distributeItems(currentNode);
		// The children's extent gives the size along the stacking axis, and the node's side bounds
		// give the size across it.
		final Bounds2 exactBounds = computeExtent(currentNode).normalized();
		Bounds2 currentBounds = currentNode.getState().getSideBounds(true).normalized();
		final Bounds2 bounds3 = currentNode.getState().getSideBounds(false).normalized();
		new Bounds2();
		Bounds2 bounds5;

		if (isReversed())
		{
			bounds5 = new Bounds2(currentBounds.getWidth(), exactBounds.getHeight());
			currentNode.getState().setX(MathHelper.min(bounds3.getWidth(), bounds5.getWidth()));
			currentNode.getState().setY(bounds5.getHeight());
			currentNode.getState().setWidth(bounds5.getWidth());
			currentNode.getState().setHeight(bounds5.getHeight());
		}
		else
		{
			bounds5 = new Bounds2(exactBounds.getWidth(), currentBounds.getHeight());
			currentNode.getState().setX(bounds5.getWidth());
			currentNode.getState().setY(MathHelper.min(bounds3.getHeight(), bounds5.getHeight()));
			currentNode.getState().setWidth(bounds5.getWidth());
			currentNode.getState().setHeight(bounds5.getHeight());
		}

		Bounds2 bounds7 = computeBounds(currentNode).normalized();
		double num = 1d;
		double num2 = 1d;

		// Each ratio is the allowed size from computeBounds over the new size, and stays 1 when
		// the size is 0; an allowed width of 100 over a width of 200 gives 0.5.
		if (bounds5.getWidth() != 0d)
		{
			num = bounds7.getWidth() / bounds5.getWidth();
		}

		if (bounds5.getHeight() != 0d)
		{
			num2 = bounds7.getHeight() / bounds5.getHeight();
		}

		boolean flag = getConfig().getFlags() == 1;
		// With flags 1 both axes use the smaller ratio; otherwise only the stacking-axis ratio is
		// used.
		double scale = flag? MathHelper.min(num, num2):(isReversed()? num2:num);
		applyOffset(currentNode, getConfig().getOffsetX(), getConfig().getOffsetY());
		layoutSeries(currentNode);
		double smallX = 0d, smallY = 0d;

		for (SmartArtNode2 obj : currentNode.getChildNodes())
		{
			ConnectionSite state = obj.getState();
			// Only children with a positive offset are checked, and because the minimum starts at
			// 0, only negative positions count.
			if (state.getOffsetX() > 0d || state.getOffsetY() > 0d)
			{
				double x = state.getMinX();
				double y = state.getMinY();
				if (x < smallX)
				{
					smallX = x;
				}
				if (y < smallY)
				{
					smallY = y;
				}
			}

		}

		// shift the children so that none lies at a negative position
		if (smallX != 0d || smallY != 0d)
		{
			for (SmartArtNode2 obj : currentNode.getChildNodes())
			{
				obj.getState().offsetBy(-smallX, -smallY);
			}
		}

		List<SmartArtNode2> list = new List<SmartArtNode2>();
		double minVal = Double.MAX_VALUE;
		boolean fixed = false;

		if (currentNode.getRelations() != null)
		{
			for (Relation relation : currentNode.getRelations().getItems())
			{
				for (SmartArtNode2 item : relation.targetsOf(currentNode))
				{
					if (!list.containsItem(item))
					{
						list.addItem(item);
						minVal = MathHelper.min(minVal, item.getValue(relation.getDimension()));
					}

					// A target that is both locked and snapped switches to fitting text heights to
					// the smallest related value instead of rescaling.
					fixed |= item.getState().isLocked() && item.getState().isSnapped();
				}
			}
		}

		// Ratios are tested with 0.01 added. Both rescale branches return false, and true is
		// returned only when no rescale was needed.
		if (fixed && (needsRescale(num + 0.01d) || needsRescale(num2 + 0.01d)))
		{
			for (SmartArtNode2 item2 : list)
			{
				SmartArtTextFitter.fitShapeHeight(item2, minVal);
			}

			return false;
		}
		else if (needsRescale(scale + 0.01d))
		{
			for (SmartArtNode2 obj : currentNode.getChildNodes())
			{
				// The stacking axis always gets the scale, and with flags 1 the cross axis gets it
				// too.
				if (isReversed())
				{
					if (flag)
					{
						obj.applyScale(scale, 61);
					}
					obj.applyScale(scale, 15);
				}
				else
				{
					if (flag)
					{
						obj.applyScale(scale, 15);
					}
					obj.applyScale(scale, 61);
				}
				obj.getSolver().applyValue(obj, scale);
			}

			currentNode.resetValues();
			return false;
		}
		if (currentNode.getLimits() != null)
		{
			currentNode.setValue(61, bounds5.getWidth());
			currentNode.setValue(15, bounds5.getHeight());
		}

		return true;
	}

	@Override
	public boolean shiftNodes(SmartArtNode2 currentNode, Bounds2 newBounds)
	{
		// These are the ratios of new size to current size, so a new width of 300 over 150 gives
		// 2. Children solved by a SmartArtLayoutAlgorithm use their own base size instead.
		double width = newBounds.getWidth() / currentNode.getState().getWidth();
		double height = newBounds.getHeight() / currentNode.getState().getHeight();

		for (SmartArtNode2 node : currentNode.getChildNodes())
		{
			if (ObjectConverter.isInstance(node.getSolver(), SmartArtLayoutAlgorithm.class))
			{
				double num3 = 1d;
				double num2 = 1d;

				if (node.getState().getBaseWidth() != 0d)
				{
					num3 = newBounds.getWidth() / node.getState().getBaseWidth();
				}
				if (node.getState().getBaseHeight() != 0d)
				{
					num2 = newBounds.getHeight() / node.getState().getBaseHeight();
				}
				if (needsRescale(num3))
				{
					node.applyScale(num3, 61);
				}
				if (needsRescale(num2))
				{
					node.applyScale(num2, 15);
				}
			}
			else
			{
				if (needsRescale(width))
				{
					node.applyScale(width, 61);
				}
				if (needsRescale(height))
				{
					node.applyScale(height, 15);
				}
			}
		}

		applyBounds(currentNode, newBounds.normalized());
		return needsRescale(width) || needsRescale(height);
	}

	@Override
	public Vector2D measureNode(SmartArtNode2 currentNode)
	{
		Vector2D rv = null;

		SmartArtNode2 p = currentNode.getParent();
		SmartArtNode2 q = null;

		// nearest sibling with a non-zero offset, first after this node, then before it
		if (p != null)
		{
			// The forward scan starts at position getIndex() and the backward scan at getIndex() -
			// 2. With no parent or no matching sibling, the node itself is used.
			int k = currentNode.getIndex() - 1;
			for (int i = k + 1; i < p.getChildNodes().size(); i++)
			{
				SmartArtNode2 s = p.getChildNodes().get_Item(i);
				if (!(s.getState().getOffsetX() != 0.0) && !(s.getState().getOffsetY() != 0.0))
				{
					continue;
				}

				q = s;
				break;
			}

			if (q == null)
			{
				for (int i = k - 1; i >= 0; i--)
				{
					SmartArtNode2 s = p.getChildNodes().get_Item(i);
					if (!(s.getState().getOffsetX() != 0.0) && !(s.getState().getOffsetY() != 0.0))
					{
						continue;
					}

					q = s;
					break;
				}
			}

		}

		if (q == null)
		{
			q = currentNode;
		}

		double num5 = MathHelper.abs(q.getState().getOffsetX());
		double num4 = MathHelper.abs(q.getState().getOffsetY());
		double num2 = 0d;
		double num3 = 0d;
		Vector2D delta = currentNode.getDelta().toVector();

		double num = currentNode.getState().getOffsetX();
		double num6 = currentNode.getState().getOffsetY();
		Vector2D offset = currentNode.getOffset().toVector();

		// Along the stacking axis, the offset is weighted by the node's own offset and the delta
		// by the sibling's offset magnitude; across it, both are summed and then weighted.
		// Horizontally, offset x 2, own offset x 10, delta x 1 and sibling offset x 30 give 2*10 +
		// 1*30 = 50.
		if (isReversed())
		{
			num3 = (offset.getX() + delta.getX()) * num;
			num2 = ((offset.getY() * num6) + (delta.getY() * num4));
		}
		else
		{
			num3 = ((offset.getX() * num) + (delta.getX() * num5));
			num2 = ((offset.getY() + delta.getY()) * num6);
		}
		rv = new Vector2D(num3, num2);

		return rv;
	}
}
