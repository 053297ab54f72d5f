/*
 * Lays out a node's visible children along a line, reading its modes from the LayoutOptions held
 * as the algorithm context. isApplicable drives it when the primary mode is non-zero and there is
 * at least one child. If alignment crosses the primary axis, it places items two per sequence with
 * breaks between sequences and stores the returned offset in anchors 4 and 5. Otherwise it aligns
 * the items and then either stacks them or places them by measured overlap. shiftNodes shrinks the
 * children and the node when the received bounds are too small.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.IGenericEnumerable;
import com.aspose.slides.Collections.Generic.IGenericList;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.runtime.ObjectFactory;
import app.registry.ObjectConverter;
import app.text.IDisposable;
import com.aspose.slides.ms.System.MsArray;
import com.aspose.slides.ms.System.MsMath;

import java.util.Iterator;

class LinearLayoutAlgorithm extends SmartArtLayoutAlgorithm2
{
	private LayoutOptions getOptions()
	{
		return (LayoutOptions)getAlgorithmContext();
	}

	/**
	 * Looks at each pair where the second box's left or right edge lies inside the first box's x
	 * range, inclusive. For each such pair it takes the first box's maxY minus the second box's
	 * minY and keeps the largest. Example: first x 0..10 with maxY 5 and second x 8..12 with minY
	 * 2 give 3. The result is negative when the matching boxes are already apart vertically.
	 */
	private static double measureHorizontalOverlap(IGenericEnumerable<GeometryBounds> firstRow,
			IGenericEnumerable<GeometryBounds> secondRow)
	{
		boolean overlapFound = false;
        // Starts below any real value so the first match replaces it; the flag tells "no match"
        // apart from a negative result.
        double maxOverlap = - java.lang.Double.MAX_VALUE;
        Iterator<GeometryBounds> secondIterator = secondRow.iterator();
        try
        {
        	while (secondIterator.hasNext())
        	{
        		GeometryBounds secondItemBounds = secondIterator.next();
        		Iterator<GeometryBounds> firstIterator = firstRow.iterator();
        		try
        		{
        			while (firstIterator.hasNext())
        			{
        				GeometryBounds firstItemBounds = firstIterator.next();
        				if (((secondItemBounds.getMinX() >= firstItemBounds.getMinX()) && (secondItemBounds.getMinX() <= firstItemBounds.getMaxX()))
        					|| ((secondItemBounds.getMaxX() >= firstItemBounds.getMinX()) && (secondItemBounds.getMaxX() <= firstItemBounds.getMaxX())))
        				{
        					overlapFound = true;
        					maxOverlap = MsMath.max(maxOverlap, firstItemBounds.getMaxY() - secondItemBounds.getMinY());
        				}
        			}
        		}
        		finally
        		{
        			if (ObjectConverter.isInstanceOf(firstIterator, IDisposable.class))
        			{
        				((IDisposable)firstIterator).dispose();
        			}
        		}
        	}
        }
        finally
        {
        	if (ObjectConverter.isInstanceOf(secondIterator, IDisposable.class))
        	{
        		((IDisposable)secondIterator).dispose();
        	}
        }

        return !overlapFound ? 0.0 : maxOverlap;
	}
	
	/**
	 * Places items two per sequence, breaking after each pair. Even indices form one group and odd
	 * indices the other. Each group's largest width and height sets its slot size, so items line
	 * up across sequences. The caller stores the returned offset in anchors 4 and 5.
	 */
	private Vector2D arrangeItems(IGenericList<SmartArtNode2> items, double itemSpacing, double breakSpacing)
	{
		final int itemsInSequence = 2;

		int itemCount = items.size();
		int spacingBetweenRows = ObjectConverter.toInt32(MsMath.ceiling(items.size() / (double)itemsInSequence), 14);

		List<SmartArtNode2> oddItems = new List<SmartArtNode2>(spacingBetweenRows);
		List<SmartArtNode2> evenItems = new List<SmartArtNode2>(spacingBetweenRows);

		double oddWidth = 0.0;
		double oddHeight = 0;
		double evenWidth = 0.0;
		double evenHeight = 0.0;
		{
			for (int i = 0; i < itemCount; i++)
			{
				SmartArtNode2 item = items.get_Item(i);
				double itemWidth = item.getState().getWidth();
				double itemHeight = item.getState().getHeight();
				if (i % 2 == 0)
				{
					if (evenWidth < itemWidth)
					{
						evenWidth = itemWidth;
					}

					if (evenHeight < itemHeight)
					{
						evenHeight = itemHeight;
					}

					evenItems.addItem(item);
				}
				else
				{
					if (oddWidth < itemWidth)
					{
						oddWidth = itemWidth;
					}

					if (oddHeight < itemHeight)
					{
						oddHeight = itemHeight;
					}

					oddItems.addItem(item);
				}
			}
		}

		DoublePoint[] itemPositions = (DoublePoint[])MsArray.toJavaArray(MsArray.createInstance(ObjectConverter.typeOf(DoublePoint.class), itemCount));
		{
			double primaryOffset = 0;
			double secondaryOffset = 0;
			int i = 0;
			// One pass per sequence, starting at i. With no items, the single pass places nothing.
			do
			{
				// largest size within the current sequence
				double breakPrimary = 0;
				double breakSecondary = 0;
				int nextSequence;
				// The largest width and height in this sequence feed the break step. nextSequence
				// stops at i + 2 or at the item count, and becomes the next start.
				for (nextSequence = i; (nextSequence < itemCount && nextSequence < i + itemsInSequence); nextSequence++)
                {
                    double width = items.get_Item(nextSequence).getState().getWidth();
                    double height = items.get_Item(nextSequence).getState().getHeight();
                    if (breakPrimary < width)
                    {
                        breakPrimary = width;
                    }

                    if (breakSecondary < height)
                    {
                        breakSecondary = height;
                    }
                }

				// Sequences start at even indices, so slot 0 holds an even-index item and slot 1
				// an odd one, matching the group sizes chosen below.
				for (int j = 0; j < itemsInSequence; j++, i++)
				{
					if (i >= itemCount)
					{
						break;
					}

					items.get_Item(i).getState();
					double evenSequenceWidth = 0;
					if (j == 0)
					{
						evenSequenceWidth = evenWidth;
					}
					else
					{
						evenSequenceWidth = oddWidth;
					}

					double evenSequenceHeight = 0;
					if (j == 0)
					{
						evenSequenceHeight = evenHeight;
					}
					else
					{
						evenSequenceHeight = oddHeight;
					}

					// Mode 2 grows right, 3 left, 4 down and 1 up. Left and up subtract the size
					// before placing, so the item ends at the offset: width 10 and spacing 2 from
					// 0 put the item at -10 and move the offset to -12.
					switch (getOptions().getPrimaryMode())
					{
						case 2:
						{
							itemPositions[i] = new DoublePoint(primaryOffset, secondaryOffset);
							primaryOffset += evenSequenceWidth + itemSpacing;
							break;
						}
						case 3:
						{
							double x = primaryOffset - evenSequenceWidth;
							itemPositions[i] = new DoublePoint(x, secondaryOffset);
							primaryOffset = x - itemSpacing;
							break;
						}
						case 4:
						{
							itemPositions[i] = new DoublePoint(primaryOffset, secondaryOffset);
							secondaryOffset += evenSequenceHeight + itemSpacing;
							break;
						}
						case 1:
						{
							double y = secondaryOffset - evenSequenceHeight;
							itemPositions[i] = new DoublePoint(primaryOffset, y);
							secondaryOffset = y - itemSpacing;
							break;
						}
					}
				}

				// The alignment mode sets the break. Modes 4 and 1 shift the secondary offset by
				// break spacing plus the tallest item and reset the primary offset. Modes 2 and 3
				// shift the primary offset by break spacing plus the widest item. Example: tallest
				// 8, spacing 5 and mode 4 move the next sequence 13 down.
				switch (getOptions().getAlignment())
				{
					case 4:
					{
						secondaryOffset += breakSpacing + breakSecondary;
						primaryOffset = 0;
						break;
					}
					case 1:
					{
						secondaryOffset -= breakSpacing + breakSecondary;
						primaryOffset = 0;
						break;
					}
					case 2:
					{
						primaryOffset += breakSpacing + breakPrimary;
						secondaryOffset = 0;
						break;
					}
					case 3:
					{
						primaryOffset -= breakSpacing + breakPrimary;
						secondaryOffset = 0;
						break;
					}
				}

				i = nextSequence;
			}
			while (i < itemCount);
		}
		{
			// shift all positions so that the bounding box starts at the origin
			GeometryBounds offset = SmartArtPathBuilder.boundsOf(itemPositions).getOrigin();
			// Subtracting the bounding minimum brings left or up layouts into positive
			// coordinates: a minimum x of -20 turns -10 into 10.
			for (int i = 0; i < itemCount; i++)
			{
				DoublePoint itemAnchor = itemPositions[i].copy();
				items.get_Item(i).getState().setPosition(itemAnchor.getX() - offset.getMinX(), itemAnchor.getY() - offset.getMinY());
			}
		}

		// Each group is aligned using its own largest size, with the alignment mode as direction.
		// Then each full pair is aligned with the primary mode and the larger of its two sizes. An
		// unpaired last item is skipped by the i + 1 test.
		alignItems(evenItems, getOptions().getAlignment(), getOptions().getSecondaryMode(), evenWidth, evenHeight);
		alignItems(oddItems, getOptions().getAlignment(), getOptions().getSecondaryMode(), oddWidth, oddHeight);

		{
			List<SmartArtNode2> pair = new List<SmartArtNode2>();
			for (int i = 0; i + 1 < itemCount; i += 2)
			{
				SmartArtNode2 first = items.get_Item(i);
				SmartArtNode2 second = items.get_Item(i + 1);
				pair.clear();
				pair.addItem(first);
				pair.addItem(second);
				double pairWidth = MsMath.max(first.getState().getWidth(),
						second.getState().getWidth());
				double pairHeight = MsMath.max(first.getState().getHeight(),
						second.getState().getHeight());
				alignItems(pair, getOptions().getPrimaryMode(), getOptions().getSecondaryMode(), pairWidth, pairHeight);
			}
		}

		// The offset lies along the primary axis. It uses the even group's size for modes 2 and 4
		// and the odd group's for modes 3 and 1, plus half the break spacing. Example: mode 2,
		// even width 10 and spacing 4 give (12, 0).
		switch (getOptions().getPrimaryMode())
		{
			case 2:
			{
				return new Vector2D(evenWidth + breakSpacing / 2, 0);
			}
			case 3:
			{
				return new Vector2D(oddWidth + breakSpacing / 2, 0);
			}
			case 4:
			{
				return new Vector2D(0, evenHeight + breakSpacing / 2);
			}
			case 1:
			{
				return new Vector2D(0, oddHeight + breakSpacing / 2);
			}
			default:
			{
				return new Vector2D();
			}
		}
	}

	/**
	 * Lays items end to end from the origin, adding each size plus itemSpacing along x for modes 2
	 * and 3, or along y for modes 4 and 1. Modes 1 and 3 walk the list backward, so the last item
	 * sits at the origin. Example: widths 10 and 20 with spacing 5 give x 0 and 15 in mode 2, and
	 * 25 and 0 in mode 3.
	 */
	private void stackItems(IGenericList<SmartArtNode2> items, double itemSpacing)
	{
		int primaryMode = getOptions().getPrimaryMode();
		boolean descending = primaryMode == 1
				|| primaryMode == 3;
		int i = descending ? items.size() - 1 : 0;
		double primary = 0;
		double secondary = 0;

		while (descending ? i >= 0 : i < items.size())
		{
			ConnectionSite state = items.get_Item(i).getState();

			switch (primaryMode)
			{
				case 3:
				case 2:
				{
					state.setPosition(primary, secondary);
					primary += state.getWidth() + itemSpacing;
					break;
				}
				case 1:
				case 4:
				{
					state.setPosition(primary, secondary);
					secondary += state.getHeight() + itemSpacing;
					break;
				}
			}

			i += descending ? -1 : 1;
		}
	}

	/**
	 * Sets positions in only two cases. With a vertical primary (4 or 1) and secondary 4, each
	 * item goes to x = breakWidth - width, y 0. With a horizontal primary (2 or 3) and secondary
	 * 2, it goes to x 0, y = breakHeight - height. Example: breakWidth 30 and width 12 give x 18.
	 * Any other combination changes nothing.
	 */
	private static void alignItems(IGenericList<SmartArtNode2> items,
			int primaryDirection, int secondaryDirection,
			double breakWidth, double breakHeight)
	{
		boolean isVertical = primaryDirection == 4 || primaryDirection == 1;
		boolean isHorizontal = primaryDirection == 2 || primaryDirection == 3;
		if (isVertical)
		{
			if (secondaryDirection == 4)
			{
				Iterator<SmartArtNode2> iterator = items.iterator();
				try
				{
					while (iterator.hasNext())
					{
						SmartArtNode2 item = iterator.next();
						item.getState().setPosition(breakWidth - item.getState().getWidth(), 0);
					}
				}
				finally
				{
					if (ObjectConverter.isInstanceOf(iterator, IDisposable.class))
					{
						((IDisposable)iterator).dispose();
					}
				}
			}
		}
		else if (isHorizontal)
		{
			if (secondaryDirection == 2)
			{
				Iterator<SmartArtNode2> iterator = items.iterator();
				try
				{
					while (iterator.hasNext())
					{
						SmartArtNode2 item = iterator.next();
						item.getState().setPosition(0.0, breakHeight - item.getState().getHeight());
					}
				}
				finally
				{
					if (ObjectConverter.isInstanceOf(iterator, IDisposable.class))
					{
						((IDisposable)iterator).dispose();
					}
				}
			}
		}
	}

	/**
	 * Mirrors measureHorizontalOverlap with the axes swapped. It matches top or bottom edges that
	 * lie inside the first box's y range and returns the largest first maxX minus second minX, or
	 * 0 when nothing matches.
	 */
	private static double measureVerticalOverlap(IGenericEnumerable<GeometryBounds> firstColumn,
			IGenericEnumerable<GeometryBounds> secondColumn)
	{
		boolean overlapFound = false;
		double maxOverlap = - java.lang.Double.MAX_VALUE;

		Iterator<GeometryBounds> secondIterator = secondColumn.iterator();
		try
		{
			while (secondIterator.hasNext())
			{
				GeometryBounds secondItemBounds = secondIterator.next();
				Iterator<GeometryBounds> firstIterator = firstColumn.iterator();
				try
				{
					while (firstIterator.hasNext())
					{
						GeometryBounds firstItemBounds = firstIterator.next();
						if (((secondItemBounds.getMinY() >= firstItemBounds.getMinY()) && (secondItemBounds.getMinY() <= firstItemBounds.getMaxY()))
								|| ((secondItemBounds.getMaxY() >= firstItemBounds.getMinY()) && (secondItemBounds.getMaxY() <= firstItemBounds.getMaxY())))
						{
							overlapFound = true;
							maxOverlap = MsMath.max(maxOverlap, firstItemBounds.getMaxX() - secondItemBounds.getMinX());
						}
					}
				}
				finally
				{
					if (ObjectConverter.isInstanceOf(firstIterator, IDisposable.class))
					{
						((IDisposable)firstIterator).dispose();
					}
				}
			}
		}
		finally
		{
			if (ObjectConverter.isInstanceOf(secondIterator, IDisposable.class))
			{
				((IDisposable)secondIterator).dispose();
			}
		}

		return !overlapFound ? 0.0 : maxOverlap;
	}


	static
	{
		// lets the runtime create DoublePoint instances, e.g. for typed arrays
		ObjectConverter.registerFactory(DoublePoint.class, new ObjectFactory()
		{
			public DoublePoint create()
			{
				return new DoublePoint();
			}

			@Override
			public Object createObject()
			{
				return create();
			}
		});
	}

	/**
	 * Places items one by one. Each next item's offset is the overlap between the anchors of all
	 * items placed so far and its own anchors, plus itemSpacing. That value replaces the previous
	 * offset rather than adding to it. Modes 1 and 3 walk the list backward.
	 */
	private void offsetOverlappingItems(IGenericList<SmartArtNode2> items,
			double itemSpacing)
	{
		List<GeometryBounds> anchors = new List<GeometryBounds>();
		int primaryMode = getOptions().getPrimaryMode();
		boolean isVertical = (primaryMode == 4)  || (primaryMode == 1);
		boolean isHorizontal = (primaryMode == 1)  || (primaryMode == 3);

		int direction = isHorizontal ? - 1 : 1;
		int i = isHorizontal ? items.size() - 1 : 0;
		double primary = 0;
		double secondary = 0;

		while (isHorizontal ? i >= 0 : i < items.size())
		{
			SmartArtNode2 item = items.get_Item(i);

			item.getState().setPosition(primary, secondary);

			int nextItem = i + direction;
			if (isHorizontal ? nextItem >= 0 : nextItem < items.size())
			{
				anchors.addRange(MsArray.fromJavaArray(item.getState().getAnchors()));
				GeometryBounds[] nextAnchors = items.get_Item(i + direction).getState().getAnchors();
				// Modes 4 and 1 set the secondary offset, other modes the primary. Example:
				// accumulated maxY 10 against a next minY of 2, with spacing 3, gives 11.
				if (isVertical)
				{
					secondary = measureHorizontalOverlap(anchors, MsArray.fromJavaArray(nextAnchors)) + itemSpacing;
				}
				else
				{
					primary = measureVerticalOverlap(anchors, MsArray.fromJavaArray(nextAnchors)) + itemSpacing;
				}
			}

			i += direction;
		}
	}

	/**
	 * The scaled types include 29 and 28, which isApplicable reads as item spacing and break
	 * spacing.
	 */
	@Override
	public void onNodeResize(SmartArtNode2 node, double scale)
	{
		node.applyScaleAll(
				scale,
				30, 29, 28, 4);
	}

	@Override
	public boolean isFixedDimension(int geometryType)
	{
		return geometryType == 29 || geometryType == 30;
	}

	/**
	 * Always returns true. Layout and offset are applied only when the primary mode is non-zero
	 * and there is at least one visible child.
	 */
	@Override
	public boolean isApplicable(SmartArtNode2 node)
	{
		if (getOptions().getPrimaryMode() != 0)
		{
			List<SmartArtNode2> items = node.getVisibleChildren();
			if (items.size() > 0)
			{
				double itemSpacing = node.getValue(29);
				boolean isHorizontal1 = getOptions().getPrimaryMode() == 4 || getOptions().getPrimaryMode() == 1;
				boolean isHorizontal2 = getOptions().getAlignment() == 4 || getOptions().getAlignment() == 1;
				// The paired layout needs alignment set and exactly one of primary mode and
				// alignment to be vertical (4 or 1). Example: primary 2 with alignment 4
				// qualifies, but primary 4 with alignment 4 does not.
				if (getOptions().getAlignment() != 0 && isHorizontal1 != isHorizontal2)
				{
					double breakSpacing = node.getValue(28);
					Vector2D offset = arrangeItems(items, itemSpacing, breakSpacing).toVector();
					// TreeLayoutAlgorithm.centerOffset reads anchors 4 and 5 back for children
					// solved by this class.
					node.getState().setAnchor(4, offset.getX());
					node.getState().setAnchor(5, offset.getY());
				}
				else
				{
					// Anchor kinds 3 and 4 choose overlap placement; any other kind uses plain
					// stacking.
					int kind = node.getNodeAnchor(getContext());
					boolean reverse = kind == 3 || kind == 4;
					Bounds2 bounds = node.getState().getOffsetBounds(true).getBounds2();
					alignItems(items, getOptions().getPrimaryMode(), getOptions().getSecondaryMode(), bounds.getWidth(), bounds.getHeight());
					if (reverse)
					{
						offsetOverlappingItems(items, itemSpacing);
					}
					else
					{
						stackItems(items, itemSpacing);
					}
				}

				node.getState().applyLayout();
				applyOffset(node, getOptions().getHorizontalAlignment(), getOptions().getVerticalAlignment());
			}
		}

		return true;
	}

	@Override
	public boolean shiftNodes(SmartArtNode2 shape, Bounds2 boundsReceived)
	{
		// One uniform factor fits both axes. Example: 100 by 50 received against 200 by 50
		// required gives min(0.5, 1) = 0.5.
		double scale = MsMath.min(boundsReceived.getWidth() / shape.getState().getRequiredWidth(),
                boundsReceived.getHeight() / shape.getState().getRequiredHeight());
		
		// Scaling happens only when isSmallScale accepts the factor. Then the children's types 61
		// and 15 and the node's own four types are scaled and true is returned; otherwise nothing
		// changes.
		if (isSmallScale(scale))
		{
			Iterator iterator = shape.getChildNodes().iterator();
			try
			{
				while (iterator.hasNext())
				{
					((SmartArtNode2)iterator.next()).applyScaleAll(scale, 61, 15);
				}
			}
			finally
			{
				if (ObjectConverter.isInstanceOf(iterator, IDisposable.class))
				{
					((IDisposable)iterator).dispose();
				}
			}

			shape.applyScaleAll(scale,
					30, 29, 28, 4);
			
			return true;
		}

		return false;
	}

}
