/*
 * Merges runs of adjacent tables into one table when their first rows share the properties in
 * sortedIds and the same formatting, optionally putting all their columns on a shared grid first.
 * collectGroup takes one table at a time. A table that joins its previous sibling table is added
 * to the group on top of groupStack, and null is returned. A table that does not join returns
 * itself when no group is open for its parent, or else closes that group. Closing appends the
 * table, aligns columns when asked, moves the rows of each member after the first into the table
 * following it, and returns the group's first table.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.GlyphList;
import app.codec2.IntStack2;
import app.codec2.ReverseStack;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public final class LineSpacingAligner
{
    // Column widths stored under property 5107, or an empty list
    public static IntStack2 spacingOf(TableElement table)
    {
		WrappedCopyable wrapped = (WrappedCopyable)table.getProperties().getWrapped(5107);
		IntStack2 spacing;
		if(wrapped == null) {
		    spacing = new IntStack2();
		} else
		{
		    // The stored list itself is used and passed to removeZeroColumns, not a copy.
		    spacing = wrapped.source;
		}

		TableGridLayout2.removeZeroColumns(spacing);
		return spacing;
    }

    /**
     * Start position of a table: the first row's getKeepLines value, raised to 0 when
     * clampNegative is set and it is negative, plus a term from the row's primary content. No
     * content adds 0; with compatibility enabled, or a header-row section style, width(content) is
     * added; otherwise the larger of the left padding and width(content) is subtracted, so 100
     * with padding 108 and width 120 gives -20.
     */
    public static int startOffset(TableElement table, boolean clampNegative)
    {
		DocumentElement firstRow = table.getFirstRow();
		int offset = firstRow.properties.getKeepLines();
		if(clampNegative && offset < 0) {
		    offset = 0;
		}

		ContentNode2 content = firstRow.getPrimaryContent();
		return offset + (content != null?(table.getDocument().environment.compatibility.isEnabled()?width(content):(content.getSection().getStyleNode().isHeaderRow()?width(content):-Math.max(content.getCellFormat().getLeftPadding(), width(content)))):0);
    }

    // Adds the widths of count columns from start; missing columns count as 360
    public static int sumWidths(IntStack2 widths, int start, int total, int count)
    {
		for(int index = 0; index < count; ++index)
		{
		    // With widths {100, 200}, start 1, total 100 and count 3, the loop adds 200, then 360
		    // twice for the missing columns, and returns 1020.
		    total += (start + index < widths.size?1:0) != 0?widths.get(start + index):360;
		}

		return total;
    }

    public static int width(ContentNode2 content)
    {
		// Half of dimension 3120, rounded; for example 240 gives 120 and 241 gives 121.
		return app.util.refs.ArrayUtil.ceilDiv(TableMetrics.getDimensionValue(content, 3120), 2);
    }

    /**
     * True only when a group is open and its first table has the same parent node as table; a
     * table under another parent never counts as in the group.
     */
    public final boolean isInGroup(TableElement table)
    {
		boolean inGroup = false;
		if(this.groupStack.size() == 0)
		{
		    inGroup = false;
		} else
		{
		    ArrayList<TableElement> group = this.groupStack.peek();
		    inGroup = group.get(0).getParentNode() == table.getParentNode();
		}

		return inGroup;
    }

    // Collects consecutive compatible tables; the group is processed when a table does not join it
    public final TableElement collectGroup(TableElement table, boolean alignColumns)
    {
		boolean joinsPrevious = false;
		Node2 previous = table.getPreviousSkippingEmpty();
		boolean previousIsTable;
		// Only a previous sibling of node type 5 can be joined; the cast below relies on that
		// check.
		if(previous != null && previous.getNodeType() == 5)
		{
		    previousIsTable = true;
		} else
		{
		    previousIsTable = false;
		}

		if(previousIsTable)
		{
		    TableElement previousTable = (TableElement)previous;
		    boolean compatible;
		    if(table.hasCells() && previousTable.hasCells())
		    {
				DocumentElement firstRow = table.getFirstRow();
				DocumentElement previousFirstRow = previousTable.getFirstRow();
				ParagraphProps rowProps = firstRow.properties;
				ParagraphProps previousRowProps = previousFirstRow.properties;
				int[] ids = LineSpacingAligner.sortedIds;
				if(rowProps == null)
				{
				    throw null;
				}

				// Both tables need cells, and the first rows must agree on every id in sortedIds
				// and have the same formatting, before the table joins.
				if(AttributeSet4.contentEquals(rowProps, previousRowProps, ids) && firstRow.hasSameFormatting(previousFirstRow))
				{
				    compatible = true;
				} else
				{
				    compatible = false;
				}
		    } else
		    {
				compatible = false;
		    }

		    if(compatible)
		    {
				joinsPrevious = true;
		    } else
		    {
				joinsPrevious = false;
		    }
		} else
		{
		    joinsPrevious = false;
		}

		if(joinsPrevious)
		{
		    if(!this.isInGroup(table))
		    {
				// A new group is pushed only when none is open for this parent, so consecutive
				// joining tables gather in one list.
				this.groupStack.push(new ArrayList<TableElement>());
		    }

		    ByteUtil.appendItem(this.groupStack.peek(), table);
		    // null tells the caller the table was taken into a group.
		    return null;
		} else if(!this.isInGroup(table))
		{
		    return table;
		} else
		{
		    // The open group is closed here: it is popped, completed with this table, and its
		    // first table is returned at the end.
		    ArrayList<TableElement> group = this.groupStack.pop();
		    TableElement first = group.get(0);
		    group.add(table);
		    if(alignColumns)
		    {
				// All column edges of the grouped tables
				GlyphList edges = new GlyphList();
				Iterator<TableElement> edgeTables = group.iterator();

				while(edgeTables.hasNext())
				{
				    TableElement member = edgeTables.next();
				    IntStack2 spacing = spacingOf(member);
				    int position = startOffset(member, false);
				    // Each member adds its start and each running column edge, so start 0 with
				    // spacing {100, 300} adds 0, 100 and 400; containsKey keeps one entry per
				    // position.
				    if(!edges.containsKey(position))
				    {
						edges.put(position, (Object)null);
				    }

				    for(int column = 0; column < spacing.size; ++column)
				    {
						position += spacing.get(column);
						if(!edges.containsKey(position))
						{
						    edges.put(position, (Object)null);
						}
				    }
				}

				GlyphList grid = new GlyphList(edges.size);

				for(int index = 0; index < edges.size; ++index)
				{
				    int key = edges.keyAt(index);
				    int count = grid.size;
				    if(count > 0)
				    {
						int[] keys = grid.keys;
						--count;
						// grid copies edges in key order, and the check throws unless each key is
						// greater than the previous one, so grid starts as the ascending column
						// edges.
						if(key <= keys[count])
						{
						    throw new IllegalStateException("Key value should be greater than max key value in list.");
						}
				    }

				    grid.append(key, (Object)null);
				}

				// Add the cell edges of every row
				Iterator<TableElement> gridTables = group.iterator();

				while(gridTables.hasNext())
				{
				    TableElement member = gridTables.next();
				    IntStack2 spacing = spacingOf(member);
				    int offset = startOffset(member, false);
				    ParagraphList2 rows = member.getRows();
				    if(rows == null)
				    {
						throw null;
				    }

				    IterableAdapter rowIterator = new IterableAdapter(rows);

				    while(rowIterator.hasNext())
				    {
						DocumentElement row = (DocumentElement)rowIterator.next();
						// getLeftMargin serves as the count of columns skipped before the row's
						// first cell, and getColumnSpan (3900) as a cell's column span.
						int column = row.properties.getLeftMargin();
						int position = sumWidths(spacing, 0, 0, column);
						int edge = position + offset;
						if(!grid.containsKey(edge))
						{
						    grid.put(edge, (Object)null);
						}

						ItemCollection cells = row.getLocator();
						if(cells == null)
						{
						    throw null;
						}

						IterableAdapter cellIterator = new IterableAdapter(cells);

						while(cellIterator.hasNext())
						{
						    ContentNode2 cell = (ContentNode2)cellIterator.next();
						    int span = cell.properties.getColumnSpan();
						    // Each cell's right edge is the previous edge plus the widths of its
						    // span, so cells that cross the table's own columns add edges of their
						    // own.
						    position = sumWidths(spacing, column, position, span);
						    int cellEdge = position + offset;
						    if(!grid.containsKey(cellEdge))
						    {
								grid.put(cellEdge, (Object)null);
						    }

						    column += span;
						}
				    }
				}

				// lastEdge is the rightmost grid position; rows ending before it are padded below.
				int lastIndex = grid.size - 1;
				int lastEdge = grid.keyAt(lastIndex);
				group.get(0).getFirstRow().properties.getKeepLines();
				Iterator<TableElement> layoutTables = group.iterator();

				// Express every row and cell in grid columns
				while(layoutTables.hasNext())
				{
				    TableElement member = layoutTables.next();
				    IntStack2 spacing = spacingOf(member);
				    int offset = startOffset(member, false);
				    member.getFirstRow().properties.getKeepLines();
				    // startIndex is the grid column at the table's start, used for rows that skip
				    // no columns.
				    int startIndex = grid.indexOf(offset);
				    ParagraphList2 rows = member.getRows();
				    if(rows == null)
				    {
						throw null;
				    }

				    IterableAdapter rowIterator = new IterableAdapter(rows);

				    while(rowIterator.hasNext())
				    {
						DocumentElement row = (DocumentElement)rowIterator.next();
						int column = row.properties.getLeftMargin();
						int cellIndex;
						int position;
						if(column > 0)
						{
						    position = sumWidths(spacing, 0, 0, column);
						    cellIndex = grid.indexOf(position + offset);
						} else
						{
						    cellIndex = startIndex;
						    position = 0;
						}

						// Attribute 5104 takes the grid column where the row's first cell begins.
						row.properties.setAttribute(5104, cellIndex);
						ItemCollection cells = row.getLocator();
						if(cells == null)
						{
						    throw null;
						}

						IterableAdapter cellIterator = new IterableAdapter(cells);

						while(cellIterator.hasNext())
						{
						    ContentNode2 cell = (ContentNode2)cellIterator.next();
						    int span = cell.properties.getColumnSpan();
						    int nextPosition = sumWidths(spacing, column, position, span);
						    int nextIndex = grid.indexOf(nextPosition + offset);
						    // For grid {0, 100, 250, 400}, offset 0 and spacing {100, 300}, a cell
						    // at column 0 with span 2 ends at 400, grid index 3, so its span
						    // becomes 3 - 0 = 3 grid columns.
						    cell.properties.setColumnSpan(nextIndex - cellIndex);
						    if(!member.isHeaderRow() && cell.properties.getPreferredWidth().isAuto())
						    {
								// For tables that are not header rows, a cell without a preferred
								// width gets its own width, nextPosition minus position, under 3020.
								PreferredWidth rotation = PreferredWidth.ofAbsoluteInt(nextPosition - position);
								cell.properties.setAttribute(3020, rotation);
						    }

						    column += span;
						    cellIndex = nextIndex;
						    position = nextPosition;
						}

						// The start here is clamped at 0, unlike the offset used above. With
						// lastEdge 500, start 0 and position 400, spacing after becomes 100, and
						// 5105 gets the grid columns left, lastIndex minus cellIndex.
						int remaining = lastEdge - (startOffset(member, true) + position);
						if(remaining > 0)
						{
						    row.properties.setSpacingAfter(remaining);
						    row.properties.setAttribute(5105, lastIndex - cellIndex);
						}
				    }
				}

				// The widths stored on the first table come from edges, not grid: edges 0, 100,
				// 400 give widths 100 and 300, and a single edge gives an empty list.
				int columnCount = Math.max(edges.size - 1, 0);
				IntStack2 widths = new IntStack2(columnCount);

				for(int index = 1; index < edges.size; ++index)
				{
				    widths.add(edges.keyAt(index) - edges.keyAt(index - 1));
				}

				WrappedCopyable wrapped = new WrappedCopyable(widths);
				first.getProperties().setAttribute(5107, wrapped);
		    }

		    group.get(0);

		    // Move the children of each further table into the adjacent table and remove it
		    for(int index = 1; index < group.size(); ++index)
		    {
				TableElement member = group.get(index);
				if(member.getParentNode() != null)
				{
				    TableElement target = null;
				    Class<TableElement> tableClass = TableElement.class;
				    Node2 neighbour = member.getNextSkippingEmpty();
				    if(tableClass.isInstance(neighbour))
				    {
						target = (TableElement)neighbour;
				    }

				    if(target != null)
				    {
						// The rows of the earlier table go in front of the target's own rows, in order.
						Node2 firstTargetRow = target.firstChild;

						Node2 child;
						while((child = member.firstChild) != null)
						{
						    target.insertChild(child, firstTargetRow, false);
						}

						member.remove();
						PathState2 border = target.getProperties().getBorder();
						if(border != null)
						{
						    // After a merge, the target's border, when one is set, gets kind 4.
						    border.kind = 4;
						}
				    }
				}
		    }

		    return first;
		}
    }

    /**
     * Stack of open groups, each a list of tables that joined their previous sibling; isInGroup
     * checks only the top group.
     */
    public ReverseStack<ArrayList<TableElement>> groupStack;
    public static int[] sortedIds;
    static
    {
		// Property ids whose values must match between first rows for tables to join; the array is
		// sorted in place once, at class load.
		sortedIds = new int[]{4020, 4040, 4050, 4060, 4070, 4080, 4090, 4100, 4120, 4230, 4240, 4260, 4320, 4360, 4400, 5105, 5106, 5107, 5110};
		Arrays.sort(sortedIds);
    }
    public LineSpacingAligner()
    {
		this.groupStack = new ReverseStack<ArrayList<TableElement>>();
    }
}
