/*
 * Positions up to three children of a node relative to the first. The second child is placed
 * beside the first by orientation and label position. The third is placed by orientation and, for
 * a child laid out by LinearLayoutAlgorithm, by its stored centre offset. When both are present,
 * the second is pushed past the third. All positions are then shifted so the smallest x and y
 * become 0, and the layout is applied.
 */
package com.aspose.slides;

import app.registry.ObjectConverter;
import com.aspose.slides.ms.System.MsArray;

class TreeLayoutAlgorithm extends SmartArtLayoutAlgorithm2
{
	private LabelLayoutOptions getOptions()
	{
		return (LabelLayoutOptions)getAlgorithmContext();
	}

	@Override
	public boolean isFixedDimension(int geometryType)
	{
		// Types 30 and 0 are the break spacing and item spacing values read in isApplicable.
		return geometryType == 30 || geometryType == 0;
	}

	protected static boolean hasContent(SmartArtNode2 node)
	{
		if (node.isResolved())
		{
			return true;
		}

		return node.getChildNodes().size() > 0;
	}

	/**
	 * Returns the offset that centres a LinearLayoutAlgorithm child's stored anchor (anchors 4 and
	 * 5) on the parent: half the parent's size minus the anchor. Example: parent 40 by 20 with
	 * anchor (12, 0) gives (8, 10). Other solvers, or both anchors 0, give a zero vector.
	 */
	private static Vector2D centerOffset(SmartArtNode2 parentNode, SmartArtNode2 childNode)
	{
		LinearLayoutAlgorithm childLayout = ObjectConverter.as(childNode.getSolver(), LinearLayoutAlgorithm.class);
		double x = childNode.getState().getAnchor(4);
		double y = childNode.getState().getAnchor(5);

		Vector2D offset = new Vector2D();

		if (childLayout != null)
		{
			if (x != 0 || y != 0)
			{
				offset = new Vector2D(parentNode.getState().getWidth() / 2 - x,
						parentNode.getState().getHeight() / 2 - y);
			}
		}

		return offset;
	}

	/**
	 * Returns the child's position relative to the parent as (x, y), or zero when either node is
	 * missing or lacks content. Orientation sets the main axis, with breakSpacing between the two:
	 * 2 places the child above, 1 below, 4 to the left and 3 to the right.
	 */
	private Vector2D computeConnectorPoint(SmartArtNode2 parent, SmartArtNode2 child,
			double breakSpacing, double itemSpacing,
			boolean includeBreaks)
	{
		double offsetPoint = 0.0;
		double offsetLabel = 0.0;
		double y = 0.0;
		if (parent == null || child == null || !hasContent(parent) || !hasContent(child))
		{
			return new Vector2D(offsetPoint, y);
		}

		boolean isVertical = getOptions().getOrientation() == 1
				|| getOptions().getOrientation() == 2;

		switch (getOptions().getOrientation())
		{
			case 2:
			{
				offsetLabel = 0.0;
				y = -child.getState().getHeight() - breakSpacing;
				break;
			}
			case 1:
			{
				offsetLabel = 0.0;
				y = parent.getState().getHeight() + breakSpacing;
				break;
			}
			case 4:
			{
				offsetLabel = -child.getState().getWidth() - breakSpacing;
				y = 0.0;
				break;
			}
			case 3:
			{
				offsetLabel = parent.getState().getWidth() + breakSpacing;
				y = 0.0;
				break;
			}
		}

		// With includeBreaks, the cross-axis coordinate always comes from centerOffset, even when
		// that is zero. It sets x for orientations 1 and 2, and y otherwise.
		if (includeBreaks)
		{
			Vector2D position = centerOffset(parent, child).toVector();

			if (isVertical)
			{
				offsetLabel = position.getX();
			}
			else
			{
				y = position.getY();
			}
		}
		else
		{
			// Otherwise the label position sets one coordinate, using itemSpacing as a fraction of
			// the parent's size. Example for position 3: parent width 100, child 60 and
			// itemSpacing 0.1 give 40 - 10 = 30, so the child's right edge sits 10 inside the
			// parent's.
			switch (getOptions().getLabelPosition())
			{
				case 3:
				{
					offsetLabel = -(child.getState().getWidth() -
							parent.getState().getWidth()) - parent.getState().getWidth() * itemSpacing;
					break;
				}
				case 2:
				{
					offsetLabel = parent.getState().getWidth() * itemSpacing;
					break;
				}
				case 0:
				{
					y = parent.getState().getHeight() * itemSpacing;
					break;
				}
				case 1:
				{
					// Bottom-aligns the child, then raises it by itemSpacing times the parent's
					// height.
					y = parent.getState().getHeight() - (child.getState().getHeight() + parent.getState().getHeight() * itemSpacing);
					break;
				}
				case 4:
				{
					Vector2D position = centerOffset(parent, child).toVector();

					if (position.getLength() > 0)
					{
						if (isVertical)
						{
							offsetLabel = position.getX();
						}
						else
						{
							y = position.getY();
						}

						break;
					}

					// With no stored centre offset, centres the bounds of the child's point array
					// rather than its box, correcting for the child's position relative to those
					// points.
					GeometryBounds bounds = new GeometryBounds(MsArray.fromJavaArray(child.getState().getPointArray()));
					ConnectionSite state = child.getState();

					if (isVertical)
					{
						offsetLabel = state.getX() - bounds.getMinX() +
								(parent.getState().getWidth() - bounds.getWidth()) / 2.0;
					}
					else
					{
						y = state.getY() - bounds.getMinY() +
								(parent.getState().getHeight() - bounds.getHeight()) / 2.0;
					}

					break;
				}
				case 5:
				{
					Vector2D position = centerOffset(parent, child).toVector();

					if (position.getLength() > 0)
					{
						if (isVertical)
						{
							offsetLabel = position.getX();
						}
						else
						{
							y = position.getY();
						}

						break;
					}

					ConnectionSite state = parent.getState();

					if (isVertical)
					{
						// Centres the child's box: parent width 100 and child width 60 give 20.
						offsetLabel = (state.getWidth() - child.getState().getWidth()) / 2.0;
					}
					else
					{
						y = (state.getHeight() - child.getState().getHeight()) / 2.0;
					}

					break;
				}
			}
		}

		return new Vector2D(offsetLabel, y);
	}

	@Override
	public boolean isApplicable(SmartArtNode2 node)
	{
		double finalOffsetPoint = 0.0;
		double finalOffsetLabel = 0.0;
		// Value 30 serves as break spacing and value 0 as item spacing. Children 0, 1 and 2 act as
		// point, connector and text node.
		double breakSpacing = node.getValue(30);
		double itemSpacing = node.getValue(0);
		SmartArtNode2 point = null;

		if (node.getChildNodes().size() > 0)
		{
			point = (SmartArtNode2)node.getChildNodes().get_Item(0);
		}

		if (point != null)
		{
			double scaledBreakSpacing;
			double scaledItemSpacing;
			SmartArtNode2 connectorNode = null;

			if (node.getChildNodes().size() > 1)
			{
				connectorNode = (SmartArtNode2)node.getChildNodes().get_Item(1);
			}

			SmartArtNode2 textNode = null;
			if (node.getChildNodes().size() > 2)
			{
				textNode = (SmartArtNode2)node.getChildNodes().get_Item(2);
			}

			Vector2D pointOffset = new Vector2D();

			double itemsOffsetPoint = 0.0;
			double itemsOffsetLabel = 0.0;
			{
				// The connector follows the label-position rules and the text node the
				// centre-offset rules. The x and y of each are kept in separate locals.
				Vector2D offset = computeConnectorPoint(point, connectorNode, breakSpacing, itemSpacing, false).toVector();

				itemsOffsetPoint = offset.getX();
				scaledBreakSpacing = offset.getY();
			}

			{
				Vector2D offset = computeConnectorPoint(point, textNode, breakSpacing, itemSpacing, true).toVector();

				itemsOffsetLabel = offset.getX();
				scaledItemSpacing = offset.getY();
			}

			// smallest x and y over all placed nodes
			finalOffsetPoint = Double.MAX_VALUE;
			finalOffsetLabel = Double.MAX_VALUE;

			{
				if (connectorNode != null && hasContent(connectorNode))
				{
					if (finalOffsetPoint > itemsOffsetPoint)
					{
						finalOffsetPoint = itemsOffsetPoint;
					}

					if (finalOffsetLabel > scaledBreakSpacing)
					{
						finalOffsetLabel = scaledBreakSpacing;
					}
				}
			}

			{
				if (textNode != null && hasContent(textNode))
				{
					if (connectorNode != null)
					{
						// move the connector past the text node
						switch (getOptions().getOrientation())
						{
							case 2:
							{
								scaledBreakSpacing = scaledBreakSpacing - textNode.getState().getHeight() - breakSpacing;
								break;
							}
							// Example: with orientation 1 and label position 2 to 5, both start at
							// y = point height + break. The connector then moves down by text
							// height + break, so it ends up below the text.
							case 1:
							{
								scaledBreakSpacing = scaledBreakSpacing + textNode.getState().getHeight() + breakSpacing;
								break;
							}
							case 4:
							{
								itemsOffsetPoint = itemsOffsetPoint - breakSpacing - textNode.getState().getWidth();
								break;
							}
							case 3:
							{
								itemsOffsetPoint = itemsOffsetPoint + breakSpacing + textNode.getState().getWidth();
								break;
							}
						}

						if (finalOffsetPoint > itemsOffsetPoint)
						{
							finalOffsetPoint = itemsOffsetPoint;
						}

						if (finalOffsetLabel > scaledBreakSpacing)
						{
							finalOffsetLabel = scaledBreakSpacing;
						}
					}

					if (finalOffsetPoint > itemsOffsetLabel)
					{
						finalOffsetPoint = itemsOffsetLabel;
					}

					if (finalOffsetLabel > scaledItemSpacing)
					{
						finalOffsetLabel = scaledItemSpacing;
					}
				}
			}

			// The point sits at (0, 0), so both minima end at most 0, and subtracting them moves
			// the smallest coordinate to 0. Example: a connector above at y -30 makes the point's
			// y 30 and the connector's y 0.
			if (finalOffsetPoint > pointOffset.getX())
			{
				finalOffsetPoint = pointOffset.getX();
			}

			if (finalOffsetLabel > pointOffset.getY())
			{
				finalOffsetLabel = pointOffset.getY();
			}

			point.getState().setPosition(pointOffset.getX() - finalOffsetPoint,
					pointOffset.getY() - finalOffsetLabel);

			if (connectorNode != null)
			{
				connectorNode.getState().setPosition(itemsOffsetPoint - finalOffsetPoint,
						scaledBreakSpacing - finalOffsetLabel);
			}

			if (textNode != null)
			{
				textNode.getState().setPosition(itemsOffsetLabel - finalOffsetPoint,
						scaledItemSpacing - finalOffsetLabel);
			}

		}

		// The layout is applied, and true returned, even when the node has no children.
		node.getState().applyLayout();
		return true;
	}
}
