/*
 * Walks layout parts in document order, forwards or backwards, and returns the first Span whose
 * rise equals the given value. Containers are entered through their first or last child, and when
 * a level runs out the walk climbs to the parent. Attached cells whose owner has position type 2
 * or 3 are searched recursively first.
 */
package app.layout;

import app.codec2.ChartXmlWriter;

public final class NodeFinder
{
	public static FootnoteNode findNextNode(LayoutPart2 root, boolean descending, int rise, ColumnNode stopNode)
		throws Exception
	{
		// The starting part is stepped past before any test, so root itself is never returned.
		LayoutPart2 part = root;
		while (part != null)
		{
			// Set while climbing back out of a container whose children are done
			boolean skip = false;
			while (true)
			{
				// Step to the next part in document order
				if (part != null)
				{
					switch (part.getTypeFlags())
					{
					case 8:
						BlockLayoutBox box = (BlockLayoutBox)part;
						if (skip)
						{
							part = descending ? part.getNextPart() : part.getPreviousPart();
							if (part == null)
							{
								part = box.getParentBlock();
								continue;
							}
						}
						else
							part = descending ? box.firstChild : box.lastChild;
						break;
					case 16:
						ColumnNode cell = (ColumnNode)part;
						// An unattached cell is entered. An attached cell, or one being climbed
						// out of, is passed over, and reaching stopNode ends the walk with null.
						if (!skip && !cell.isAttached())
							part = descending ? cell.firstChild : cell.lastChild;
						else if (cell != stopNode)
						{
							part = descending ? part.getNextPart() : part.getPreviousPart();
							if (part == null)
							{
								part = cell.getParentBlock();
								skip = true;
								continue;
							}
						}
						else
							part = null;
						break;
					case 32:
						ContainerNode node = (ContainerNode)part;
						if (skip)
						{
							part = descending ? part.getNextPart() : part.getPreviousPart();
							if (part == null)
							{
								part = node.getParentBlock();
								continue;
							}
						}
						else
							part = descending ? node.firstChild : node.lastChild;
						break;
					case 64:
						Span span = (Span)part;
						part = descending ? part.getNextPart() : part.getPreviousPart();
						if (part == null)
						{
							part = span.getParentBlock();
							skip = true;
							continue;
						}
						break;
					// Any other part type ends the walk, which then returns null.
					default:
						part = null;
						break;
					}
				}

				// Search an attached cell of a nested table first
				ColumnNode try1 = ColumnNode.class.isInstance(part) ? (ColumnNode)part : null;
				if (try1 != null && try1.isAttached() &&
					(((GridCell) try1.owner).getPositionType() == 2 || ((GridCell) try1.owner).getPositionType() == 3))
				{
					ColumnNode tableCell = app.layout.codec2.ArrayUtil.findAncestor(try1, false);
					// The recursive search uses that cell as its stopNode, so climbing back up to
					// the cell ends the inner walk.
					FootnoteNode try2 = findNextNode(tableCell, descending, rise, tableCell);
					if (try2 != null)
						return try2;
				}

				if (part instanceof Span && ((Span)part).getRise() == rise)
					return (FootnoteNode)part;
				break;
			}
		}

		return null;
	}
}
