/*
 * Stacks a SkillNode's children along one axis, vertical when the owner's columns is 1 or 4 and
 * horizontal otherwise, and fits the stack into bounds taken from the node's values. matches first
 * shrinks modifier groups that overflow, then measures the stacked extent, places each child along
 * the stack with cross-axis alignment, shifts children out of negative coordinates and compares
 * the result with the bounds. It returns false after rescaling children, and true when no rescale
 * happens, storing the size on non-root nodes. scaleChildren and layoutRecursive push a given size
 * down as scale factors and limits, and computeSize derives a node's size from its offsets and a
 * sized sibling.
 */
package app.chart2;

import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.wmf.math.ValueConverter;

// Dimension keys passed to the nodes: 61 addresses the width, 15 the height.
public class BarLayout extends ConnectorBase
{
	public BarLayout()
	{
	}
	
	/**
	 * Sets width and height limits only on nodes whose rules are a LayoutEngine, but descends into
	 * every child either way; each child gets its own copy of size.
	 */
	public static void layoutRecursive(SkillNode node, Size size)
	{
		if (ObjectConverter.isInstanceOfType(node.rules, LayoutEngine.class))
		{
			node.setLimit(61, size.width, false);
			node.setLimit(15, size.height, false);
		}
		
		ResizableArray.ListEnumerator<SkillNode> iterator = node.children.listEnumerator();
		
		try
		{
			while(iterator.hasNext())
			{
				SkillNode child = iterator.next();
				layoutRecursive(child, size.copy());
			}
		}
		finally
		{
			Callback.class.isInstance(iterator);
		}
	}
	
	public final Size computeBounds(SkillNode node)
	{
		double desiredWidth = node.getValue(61);
		double desiredHeight = node.getValue(15);
		
		// A zero value means unbounded, so it becomes infinity.
		desiredWidth = desiredWidth == 0 ? Double.POSITIVE_INFINITY : desiredWidth;
		desiredHeight = desiredHeight == 0 ? Double.POSITIVE_INFINITY : desiredHeight;
		
		double bonusWidth = node.findBaseBonus(61);
		double bonusHeight = node.findBaseBonus(15);
		
		// The base bonus raises a bound only when it is a number and larger, e.g. value 100 with
		// bonus 120 gives 120; an unbounded value stays infinite.
		desiredWidth = !Double.isNaN(bonusWidth) && bonusWidth > desiredWidth ? bonusWidth : desiredWidth;
		desiredHeight = !Double.isNaN(bonusHeight) && bonusHeight > desiredHeight ? bonusHeight : desiredHeight;
		
		return new Size(desiredWidth, desiredHeight);
	}
	
	public final boolean isVertical()
	{
		return ((DimensionInfo)this.owner3).columns == 1 || ((DimensionInfo)this.owner3).columns == 4;
	}
	
	@Override
	public boolean matches(SkillNode node)
	{
		if (node.modifiers != null)
		{
			// Only modifier groups of a kind other than 1 whose mode matches the stacking axis are
			// shrunk here.
			int sortMode = isVertical() ? 15 : 61;
			
			for (GroupNode group : node.modifiers.getDedupedItems())
			{
				if (group.getKind() != 1 && sortMode == group.getMode())
				{
					Size bounds = computeBounds(node).copy();
					ResizableArray<SkillNode> toMove = group.collectChildren(node);
					
					if (toMove.size > 0)
					{
						// Positions count from 1, so start is the 0-based index of the first
						// grouped child and end is one past the last.
						int start = toMove.getAt(0).getPosition() - 1;
						int end = toMove.getAt(toMove.size - 1).getPosition();
						
						// The list is refilled with every child between start and end, so
						// ungrouped children inside that range are scaled too.
						toMove.clear();
						double startWidthMax = 0;
						double startHeightMax = 0;
						
						// Children before the range are summed here; children after it, beyond the
						// first one, are not counted.
						for (int i = 0; i < start; i++)
						{
							SkillNode child = node.children.getAt(i);
							startWidthMax += child.state.getWorldWidth();
							startHeightMax += child.state.getWorldHeight();
						}
						
						// the sibling right after the group counts to the same totals
						if (end < node.children.size)
						{
							SkillNode child = node.children.getAt(end);
							startWidthMax += child.state.getWorldWidth();
							startHeightMax += child.state.getWorldHeight();
						}
						
						double centerWidthMax = 0;
						double centerHeightMax = 0;
						
						for (int i = start; i < end; i++)
						{
							SkillNode child = node.children.getAt(i);
							toMove.appendItem(child);
							centerWidthMax += child.state.getWorldWidth();
							centerHeightMax += child.state.getWorldHeight();
						}
						
						ResizableArray.ListEnumerator<SkillNode> moveIterator = toMove.listEnumerator();
						
						try
						{
							while (moveIterator.hasNext())
							{
								SkillNode child = moveIterator.next();
								double remainingWidth = bounds.width - startWidthMax;
								double remainingHeight = bounds.height - startHeightMax;
								double factor;
								
								// The factor is the room left on the stacking axis over the
								// grouped size, e.g. bound height 100, outside 40 and grouped 80
								// give 0.75.
								if (isVertical())
								{
									factor = remainingHeight / centerHeightMax;
								}
								else
								{
									factor = remainingWidth / centerWidthMax;
								}
								
								if (isBelowOne(factor))
								{
									child.distribute(factor, sortMode);
									child.flushValues();
									child.refresh();
									child.retryApply();
								}
							}
						}
						finally
						{
							ObjectConverter.isIteratorOf(moveIterator, Callback.class);
						}
					}
				}
			}
		}
		
		ResizableArray.ListEnumerator<SkillNode> fileIterator = node.children.listEnumerator();
		
		double widthStart = Double.MAX_VALUE;
		double widthEnd = -Double.MAX_VALUE;
		double cumuhi = 0;
		double cumuwi = 0;
		double heightStart = Double.MAX_VALUE;
		double heightEnd = -Double.MAX_VALUE;
		
		try
		{
			while (fileIterator.hasNext())
			{
				SkillNode child = fileIterator.next();
				
				double childWidth = child.state.getWorldWidth();
				double childHeight = child.state.getWorldHeight();
				
				// Only children with a positive size widen the span, but every child advances the
				// running offset, e.g. heights 20, 0, 30 give a span from 0 to 50.
				if (childHeight > 0)
				{
					heightStart = ValueConverter.minDouble(heightStart, cumuhi);
					heightEnd = ValueConverter.maxDouble(heightEnd, cumuhi + childHeight);
				}
				cumuhi += childHeight;
				
				if (childWidth > 0)
				{
					widthStart = ValueConverter.minDouble(widthStart, cumuwi);
					widthEnd = ValueConverter.maxDouble(widthEnd, cumuwi + childWidth);
				}
				cumuwi += childWidth;
			}
		}
		finally
		{
			ObjectConverter.isIteratorOf(fileIterator, Callback.class);
		}
		
		// When no child has a positive size the sentinels stay untouched and the extent is 0.
		double heightExtent = heightStart != Double.MAX_VALUE && heightEnd != -Double.MAX_VALUE ? ValueConverter.absDouble(heightEnd - heightStart) : 0;
		double widthExtent = widthStart != Double.MAX_VALUE && widthEnd != -Double.MAX_VALUE ? ValueConverter.absDouble(widthEnd - widthStart) : 0;
		
		Size textBounds = node.state.getChildExtent(true).copy();
		Size childBounds = node.state.getChildExtent(false).copy();
		Size finalBounds;
		
		// Across the stack the size comes from the text extent; the measured size on that axis
		// also takes the larger child extent.
		if (isVertical())
		{
			finalBounds = new Size(textBounds.width, heightExtent);
			node.state.measuredWidth = ValueConverter.maxDouble(childBounds.width, finalBounds.width);
			node.state.measuredHeight = finalBounds.height;
		}
		else
		{
			finalBounds = new Size(widthExtent, textBounds.height);
			node.state.measuredWidth = finalBounds.width;
			node.state.measuredHeight = ValueConverter.maxDouble(childBounds.height, finalBounds.height);
		}
		
		node.state.setWidth(finalBounds.width);
		node.state.height = finalBounds.height;
		node.state.updateLabel();
		
		Size hmm = computeBounds(node).copy();
		// Ratios of allowed size to stacked size, 1 when the stack has no extent on that axis,
		// e.g. bound 200 over 400 gives 0.5.
		double finalWidth = finalBounds.width == 0 ? 1 : hmm.width / finalBounds.width;
		double finalHeight = finalBounds.height == 0 ? 1 : hmm.height / finalBounds.height;
		
		boolean converted = ((DimensionInfo)this.owner3).dimensionType == 1; 
		double adjusted;
		
		// With dimensionType 1 both axes use the smaller ratio, so they scale by the same factor.
		if (converted)
		{
			adjusted = ValueConverter.minDouble(finalWidth,finalHeight);
		}
		else if (isVertical())
		{
			adjusted = finalHeight;
		}
		else
		{
			adjusted = finalWidth;
		}
		
		ConnectorBase.centerShape(node, ((DimensionInfo)this.owner3).index, ((DimensionInfo)this.owner3).kind);
		
		// Columns 1 or 3 walk the children from last to first, so the last child is placed at
		// offset 0 and the first ends up farthest along.
		boolean horizontalFix = ((DimensionInfo)this.owner3).columns == 1 || ((DimensionInfo)this.owner3).columns == 3;
		
		double widthHelper = 0;
		double heightHelper = 0;
		int count = node.children.size;
		
		int i = horizontalFix ? count - 1 : 0;
		
		while (horizontalFix ? i >= 0 : i < count)
		{
			SkillNode child = node.children.getAt(i);
			
			if (isVertical())
			{
				double parentWidth = node.state.getWorldWidth();
				double horizontal;
				
				// Rows 2 centres the child across the stack, 3 aligns it to the far edge and any
				// other value to 0, e.g. parent width 100 and child 40 give 30 for 2.
				switch (((DimensionInfo)this.owner3).rows)
				{
					case 2:
						horizontal = (parentWidth - child.state.getWorldWidth()) / 2;
						break;
					case 3:
						horizontal = parentWidth - child.state.getWorldWidth();
						break;
					default:
						horizontal = 0;
						break;
				}
				
				ElementLayout cState = child.state;
				Vector2D delta = cState.getParentOffset().copyVector();
				// Translating by the target minus the current parent offset moves the child to
				// that target regardless of where it was.
				cState.translate(horizontal - delta.dx, heightHelper - delta.dy);
				heightHelper += child.state.getWorldHeight();
			}
			else
			{
				double parentHeight = node.state.getWorldHeight();
				double vertical;
				
				// Depth chooses the same alignment for the vertical position.
				switch (((DimensionInfo)this.owner3).depth)
				{
					case 2:
						vertical = (parentHeight - child.state.getWorldHeight()) / 2;
						break;
					case 3:
						vertical = parentHeight - child.state.getWorldHeight();
						break;
					default:
						vertical = 0;
						break;
				}
				
				ElementLayout cState = child.state;
				Vector2D delta = cState.getParentOffset().copyVector();
				cState.translate(widthHelper - delta.dx, vertical - delta.dy);
				widthHelper += child.state.getWorldWidth();
			}
			
			i += horizontalFix ? -1 : 1;
		}
		
		fileIterator = node.children.listEnumerator();
		// Starting at 0 means only negative left or top values are recorded, giving the most
		// negative position among sized children.
		double juggleX = 0;
		double juggleY = 0;
		
		try
		{
			while(fileIterator.hasNext())
			{
				SkillNode child = fileIterator.next();
				ElementLayout cState = child.state;
				
				if (cState.width > 0 || cState.height > 0)
				{
					double x = cState.left;
					double y = cState.top;
					
					if (x < juggleX)
					{
						juggleX = x;
					}
					
					if (y < juggleY)
					{
						juggleY = y;
					}
				}
			}
		}
		finally
		{
			Callback.class.isInstance(fileIterator);
		}
		
		// Every child, sized or not, is shifted so that position becomes 0, e.g. a smallest left
		// of -15 moves every child 15 to the right.
		if (juggleX != 0 || juggleY != 0)
		{
			fileIterator = node.children.listEnumerator();
			
			try
			{
				while (fileIterator.hasNext())
				{
					SkillNode child = fileIterator.next();
					ElementLayout cState = child.state;
					cState.translate(-juggleX, -juggleY);
				}
			}
			finally
			{
				Callback.class.isInstance(fileIterator);
			}
		}
		
		ResizableArray<SkillNode> modChildren = new ResizableArray<SkillNode>();
		// Linked children of all modifier groups are gathered once each, and otherSidesValue
		// becomes the largest of their values on their group's mode.
		GroupNode[] groups = node.modifiers == null ? null : node.modifiers.getDedupedItems();
		double otherSidesValue = -Double.MAX_VALUE;
		boolean areModResized = false;
		
		if (groups != null)
		{
			for (GroupNode group : groups)
			{
				ResizableArray.ListEnumerator<SkillNode> iterator = group.resolveLinks(node).listEnumerator();
				
				try
				{
					while (iterator.hasNext())
					{
						SkillNode aChild = iterator.next();
						
						if (!modChildren.containsItem(aChild))
						{
							modChildren.appendItem(aChild);
							otherSidesValue = ValueConverter.maxDouble(otherSidesValue, aChild.getValue(group.getMode()));
						}
						
						areModResized |= (aChild.state.autoGrow || aChild.state.autoShrink) && aChild.state.hasLabelText();
					}
				}
				finally
				{
					Callback.class.isInstance(iterator);
				}
			}
		}
		
		// When a linked child can grow or shrink and has label text, and isBelowOne holds for
		// either ratio after adding 0.01, those children are aligned to the common value and the
		// pass returns false before any general scaling.
		if (areModResized && (isBelowOne(finalWidth + 0.01) || isBelowOne(finalHeight + 0.01)))
		{
			fileIterator = modChildren.listEnumerator();
			
			try
			{
				while (fileIterator.hasNext())
				{
					StepController.alignTo(fileIterator.next(), otherSidesValue);
				}
			}
			finally
			{
				Callback.class.isInstance(fileIterator);
			}
			
			return false;
		}
		
		int axis;
		
		// Every child is scaled along the stacking axis by adjusted, and also along the cross axis
		// when dimensionType is 1; then its rules adjust it, and finally the node's values are
		// flushed.
		if (isBelowOne(adjusted + 0.01))
		{
			fileIterator = node.children.listEnumerator();
			
			try
			{
				while (fileIterator.hasNext())
				{
					SkillNode aChild = fileIterator.next();
					
					if (isVertical())
					{
						if (converted)
						{
							aChild.distribute(adjusted, 61);
						}
						
						axis = 15;
					}
					else
					{
						if (converted)
						{
							aChild.distribute(adjusted, 15);
						}
						
						axis = 61;
					}
					
					aChild.distribute(adjusted, axis);
					aChild.rules.adjust(aChild, adjusted);
				}
			}
			finally
			{
				Callback.class.isInstance(fileIterator);
			}
			
			node.flushValues();
			return false;
		}
		else
		{
			// Only non-root nodes store the fitted size as their width and height values.
			if (node.parent != null)
			{
				node.setValue(61, finalBounds.width);
				node.setValue(15, finalBounds.height);
			}
			
			return true;
		}
	}
	
	@Override
	public boolean scaleChildren(SkillNode node, Size size)
	{
		// Ratios of the given size to the node's current size decide scaling for ordinary
		// children.
		double xminus = size.width / node.state.getWorldWidth();
		double yminus = size.height / node.state.getWorldHeight();
		ResizableArray.ListEnumerator<SkillNode> iterator = node.children.listEnumerator();
		
		try
		{
			while (iterator.hasNext())
			{
				SkillNode child = iterator.next();
				
				if (ObjectConverter.isInstanceOfType(child.rules, ConnectorLayout.class))
				{
					// ConnectorLayout children use their own preferred size instead, with a zero
					// preferred size giving a factor of 1.
					double xMinus = child.state.getPreferredWidth() != 0 ? size.width / child.state.getPreferredWidth() : 1;
					double yMinus = child.state.getPreferredHeight() != 0 ? size.height / child.state.getPreferredHeight() : 1;
					
					if (isBelowOne(xMinus))
					{
						child.distribute(xMinus, 61);
					}
					
					if (isBelowOne(yMinus))
					{
						child.distribute(yMinus, 15);
					}
				}
				else
				{
					if (isBelowOne(xminus))
					{
						child.distribute(xminus, 61);
					}
					
					if (isBelowOne(yminus))
					{
						child.distribute(yminus, 15);
					}
				}
			}
		}
		finally
		{
			ObjectConverter.isIteratorOf(iterator, Callback.class);
		}
		
		layoutRecursive(node, size.copy());
		// The result reflects only the node-level ratios, not those computed for ConnectorLayout
		// children.
		return isBelowOne(xminus) || isBelowOne(yminus);
	}
	
	@Override
	public Vector2D computeSize(SkillNode node)
	{
		SkillNode parentNode = (SkillNode)node.parent;
		SkillNode neighbour = null;
		
		if (parentNode != null)
		{
			// getPosition counts from 1, so indexOf is this node's 0-based index among its
			// siblings.
			int indexOf = node.getPosition() - 1;
			
			// nearest following sibling with a size, else the nearest preceding one
			for (int i = indexOf + 1; i < parentNode.children.size; i++)
			{
				SkillNode child = parentNode.children.getAt(i);
				
				if (child.state.width != 0 || child.state.height != 0)
				{
					neighbour = child;
					break;
				}
			}
			
			if (neighbour == null)
			{
				for (int i = indexOf - 1; i >= 0; i--)
				{
					SkillNode child = parentNode.children.getAt(i);
					
					if (child.state.width != 0 || child.state.height != 0)
					{
						neighbour = child;
						break;
					}
				}
			}
		}
		
		// Without a parent or a sized sibling, the node's own size serves as the fallback.
		if (neighbour == null)
		{
			neighbour = node;
		}
		
		double fallback1 = ValueConverter.absDouble(neighbour.state.width);
		double fallback2 = ValueConverter.absDouble(neighbour.state.height);
		
		Vector2D extentOffset = node.extentOffset.copyVector();
		double nodeXMinus = node.state.width;
		double nodeYMinus = node.state.height;
		
		Vector2D originOffset = node.originOffset.copyVector();
		double width;
		double height;
		
		// Along the stack, the extent part scales with the neighbour's size instead of the node's,
		// e.g. vertical with origin (0,1), extent (1,0.5), node 80 by 20 and neighbour height 40
		// gives 80 by 40.
		if (isVertical())
		{
			width = (extentOffset.dx + originOffset.dx) * nodeXMinus;
			height = (originOffset.dy * nodeYMinus) + (extentOffset.dy * fallback2);
		}
		else
		{
			width = (originOffset.dx * nodeXMinus) + (extentOffset.dx * fallback1);
			height = (extentOffset.dy + originOffset.dy) * nodeYMinus;
		}
		
		return new Vector2D(width, height);
	}
}
