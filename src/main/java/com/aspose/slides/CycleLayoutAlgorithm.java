/*
 * Lays out the children of a SmartArt node as a vertical stack of rows, each row holding up to
 * three sub-nodes found by the keys in LayoutParameters. isApplicable reads the parent's numbered
 * values and derives a row height and a horizontal split. It then positions each child and, on a
 * sizing pass, sizes its sub-nodes through putValue and shape adjustment values. After sizing it
 * runs each child's solver and sets finished, so that call returns false. Later calls, until reset
 * clears the flag, only reposition the rows and return true.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import app.text.IDisposable;

import java.util.Iterator;

class CycleLayoutAlgorithm extends SmartArtLayoutAlgorithm2
{
	/**
	 * Becomes true once a full sizing pass has run, and guards both the sizing block and the child
	 * layout in isApplicable; only reset clears it.
	 */
	private boolean finished;

	private LayoutParameters getParameters()
	{
		return (LayoutParameters)getAlgorithmContext();
	}

	/**
	 * Linear search by context key that returns the first match, or null when no node matches. The
	 * iterator is disposed when it implements IDisposable, even when a match returns early.
	 */
	private SmartArtNode2 findChildByKey(String key, List<SmartArtNode2> nodes)
	{
		Iterator iterator = nodes.iterator();
		try
		{
			while (iterator.hasNext())
			{
				SmartArtNode2 node = (SmartArtNode2)iterator.next();
				if (app.text.StringUtils.equals(node.getContext().getKey(), key))
				{
					return node;
				}
			}
		}
		finally
		{
			if (app.registry.ObjectConverter.is(iterator, IDisposable.class))
				((IDisposable)iterator).dispose();
		}
		return null;
	}

	/**
	 * Stores width, height and left under keys 61, 15 and 8, and half the height under key 10; for
	 * example, height 40 puts 20 under key 10.
	 */
	private void setNodeGeometry(SmartArtNode2 node, double width, double height, double left)
	{
		node.putValue(61, width);
		node.putValue(15, height);
		node.putValue(8, left);
		node.putValue(10, height / 2);
	}

    @Override
	protected void reset()
	{
		finished = false;
	}

	public final boolean isFinished()
	{
		return finished;
	}

	@Override
	public boolean isApplicable(SmartArtNode2 parent)
	{
		LayoutParameters parameters = getParameters();

		int n = parent.getChildNodes().size();
		if (n > 0)
		{
			double width = parent.getValue(61);
			double height = parent.getValue(15);

			// Clamped to the range 0 to 1, so 1.4 becomes 1 and -0.2 becomes 0, which keeps
			// freeSpace between 0 and width.
			double bodyHeight = parent.getValue(23);

			if (bodyHeight > 1)
			{
				bodyHeight = 1;
			}
			else if (bodyHeight < 0)
			{
				bodyHeight = 0;
			}

			// A child whose first-key node has an offset amount other than 1 leaves visibleCount
			// and adds its amount to lostNodes, so the divisor is the sum of all amounts. For
			// example, amounts 1, 0.5 and 1 give visibleCount 2 and lostNodes 0.5, a divisor of
			// 2.5.
			int visibleCount = n;
			double lostNodes = 0;

			for (int idx = 0; idx < n; ++idx)
			{
				SmartArtNode2 child = parent.getChildNodes().get_Item(idx);
				SmartArtNode2 item1 = findChildByKey(
					parameters.getFirstKey(), child.getChildNodes());
				if (item1.getInitialOffset().getAmount() != 1.0)
				{
					lostNodes += item1.getInitialOffset().getAmount();
					visibleCount--;
				}
			}

			// With width 100 and bodyHeight 0.6, freeSpace is 40, space1 is 60 and space2 is 40. A
			// divisor of 2.5 then gives space1step 40 / 5 = 8.
			double freeSpace = width - bodyHeight * width;
			double space1 = width - freeSpace;
			double space2 = freeSpace;
			double nodeHeight0 = height / (visibleCount + lostNodes);
			double space1step = freeSpace / ((visibleCount + lostNodes) * 2);

			// Direction mode 0 starts the running left edge after space1, and mode 1 starts it at
			// 0. Spacing 1 then moves it to the middle of the free space and starts the first
			// node's width at 0 instead of space2.
			double lastLeft = (parameters.getDirectionMode() == 0) ? space1 : 0;

			if (parameters.getSpacing() == 1)
			{
				lastLeft += freeSpace / 2;
			}

			double nodeWidth0 = (parameters.getSpacing() == 1) ? 0 : space2;

			double top = 0;

			for (int idx = 0; idx < n; ++idx)
			{
				SmartArtNode2 child = parent.getChildNodes().get_Item(idx);

				child.putValue(15, nodeHeight0);

				SmartArtNode2 node1 = findChildByKey(parameters.getFirstKey(), child.getChildNodes());
				SmartArtNode2 node2 = findChildByKey(parameters.getThirdKey(), child.getChildNodes());

				double amount1 = node1.getInitialOffset().getAmount() * space1step;

				// Skipped only for the first row when spacing is 4. With spacing 1 each row widens
				// the first node by twice amount1 and moves lastLeft left by amount1. Any other
				// spacing narrows the node and moves lastLeft right. The changes accumulate from
				// row to row.
				if (idx != 0 || parameters.getSpacing() != 4)
				{
					double dsign = (parameters.getSpacing() == 1) ? 2 : -2;

					nodeWidth0 += dsign * amount1;

					dsign = (parameters.getSpacing() == 1) ? -1 : 1;

					lastLeft += dsign * amount1;
				}

				SmartArtNode2 node0 = findChildByKey(parameters.getSecondKey(), child.getChildNodes());

				// A row sits at lastLeft in direction mode 1, or in mode 0 when it has no
				// second-key node; otherwise it sits at 0.
				double nodeLeft = (parameters.getDirectionMode() == 1 || (parameters.getDirectionMode() == 0 && node0 == null))
					? lastLeft : 0;

				child.getState().setPosition(nodeLeft, top);

				if (!finished)
				{
					if (node1 != null)
					{
						if (parameters.getSpacing() == 4)
						{
							node1.getState().setRotation(180);
						}

						GeometryShape gshape = node1.getState().getShape();
						if (gshape.getShapeType() == 8 && gshape.getGeometry().getPaths()[0].isFilled())
						{
							// The first adjustment gets amount1 times 100000, divided by
							// MathUtil.distance of the row height and the first node width,
							// rounded with precision 14.
							gshape.getAdjustments().get_Item(0).setRawValue(app.registry.ObjectConverter.roundToPrecision(amount1 * 100000 / com.aspose.slides.ms.System.MathUtil.distance(nodeHeight0, nodeWidth0), 14));
						}

						double nodeLeft2 = nodeWidth0 / 2;
						if (parameters.getDirectionMode() == 0 && node0 != null)
						{
							nodeLeft2 += lastLeft;
						}

						setNodeGeometry(node1, nodeWidth0, nodeHeight0, nodeLeft2);
					}

					// The second-key node gets space1, plus half of what the first node leaves of
					// space2, plus amount1. For example, space1 60, space2 40, nodeWidth0 24 and
					// amount1 8 give 60 + 8 + 8 = 76.
					double nodeWidth1 = space1 + (space2 - nodeWidth0) / 2 + amount1;

					if (node0 != null)
					{
						if (parameters.getSpacing() == 1)
						{
							node0.getState().setRotation(180);
						}

						GeometryShape gshape = node0.getState().getShape();
						if (gshape.getShapeType() == 9)
						{
							int segmentIndex;
							int gapIndex;

							// Spacing 4 and the direction mode together decide which adjustment
							// receives the gap value and which is zeroed, each one swapping the
							// pair.
							if (parameters.getSpacing() == 4)
							{
								segmentIndex = (parameters.getDirectionMode() == 0) ? 0 : 1;
								gapIndex = (parameters.getDirectionMode() == 0) ? 1 : 0;
							}
							else
							{
								segmentIndex = (parameters.getDirectionMode() == 0) ? 1 : 0;
								gapIndex = (parameters.getDirectionMode() == 0) ? 0 : 1;
							}

							gshape.getAdjustments().get_Item(gapIndex).setRawValue(app.registry.ObjectConverter.roundToPrecision(space1step * 100000 / com.aspose.slides.ms.System.MathUtil.distance(nodeHeight0, nodeWidth1), 14));
							gshape.getAdjustments().get_Item(segmentIndex).setRawValue(0L);
						}

						double nodeLeft2 = nodeWidth1 / 2;
						if (parameters.getDirectionMode() == 1)
						{
							nodeLeft2 += nodeWidth0 - space1step;
						}

						setNodeGeometry(node0, nodeWidth1, nodeHeight0, nodeLeft2);
					}

					if (node2 != null)
					{
						GeometryShape gshape = node2.getState().getShape();
						if (gshape.getShapeType() == 9)
						{
							gshape.getAdjustments().get_Item(0).setRawValue(0L);
							gshape.getAdjustments().get_Item(1).setRawValue(0L);
						}

						// Pivot mode 0 sizes the third-key node to nodeWidth1 less amount1, while
						// pivot mode 1 uses space1.
						double width2 = (parameters.getPivotMode() == 0) ? nodeWidth1 - amount1 : space1;

						double nodeLeft2 = width2 / 2;

						if (parameters.getDirectionMode() == 1)
						{
							nodeLeft2 += nodeWidth0;
						}

						if (parameters.getPivotMode() == 1 && parameters.getDirectionMode() == 1)
						{
							nodeLeft2 += nodeWidth1 - amount1 - width2;
						}

						setNodeGeometry(node2, width2, nodeHeight0, nodeLeft2);
					}
				}

				// The next row starts lower by the row height times this row's offset amount, so a
				// row with amount 0.5 advances top by half a row.
				top += nodeHeight0 * node1.getInitialOffset().getAmount();
			}
		}

		// Runs after every row is placed, and also when the parent has no children, in which case
		// the loop does nothing but finished is still set.
		if (!finished)
		{
			Iterator iterator = parent.getChildNodes().iterator();
			try
			{
				while (iterator.hasNext())
				{
					SmartArtNode2 child = (SmartArtNode2)iterator.next();
					child.getSolver().layoutNodes(child);
				}
			}
			finally
			{
				if (app.registry.ObjectConverter.is(iterator, IDisposable.class))
					((IDisposable)iterator).dispose();
			}

			finished = true;
			return false;
		}

		return true;
	}
}
