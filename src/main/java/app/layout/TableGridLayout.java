/*
 * Builds a table's column grid from cell entries. addRows keeps columns.columns and cellsByRow the
 * same length. placeCell either merges a single-span cell's width into its column or files the
 * entry under the last slot it covers. resolveRows then spreads each row's entries over their
 * columns, scales columns up to a wide cell's minimum and drops columns that match the merge flag.
 */
package app.layout;

import app.helpers.Calculations;
import app.chart2.ByteUtil;
import app.codec2.IntStack2;
import app.codec2.MathUtil2;

import java.util.ArrayList;

public final class TableGridLayout {
	public PathSegment totals;
	public ArrayList<ArrayList<Dimension2>> cellsByRow;
	public IntStack2 widths;
	public ColumnTable columns;
	public boolean compatMode;
	public boolean fitToWidth;

	/**
	 * Appends one PathSegment and one null list per step, and a count of zero or less adds
	 * nothing.
	 */
	public final void addRows(int count) {
		while (count > 0) {
			ByteUtil.addItem(columns.columns, new PathSegment());
			ByteUtil.addItem(cellsByRow, null);
			count--;
		}
	}

	/**
	 * Sums widths from start for up to span entries, stopping at the end of widths. With widths
	 * [1000, 2000], start 1 and span 2, total is 2000 and counted is 1, and both go with 360 to
	 * diffProductOffset.
	 */
	public final int preferredSpan(int start, int span) {
		int total = 0;
		int counted = 0;
		if (widths != null) {
			while (start < widths.size && counted < span) {
				total += widths.get(start);
				counted++;
				start++;
			}
		}
		return Calculations.diffProductOffset(span, counted, 360, total);
	}

	/**
	 * Only a last covered column with matchType 2 changes, and it drops to 1.
	 */
	public final void clearPendingMerge(int start, int span) {
		PathSegment column = columns.getColumn(start + span - 1);
		if (column.matchType == 2) {
			column.matchType = 1;
		}
	}

	public final void addCellToRow(int start, Dimension2 entry) {
		// The list is created on first use, so slots no entry has ended on stay null.
		int row = start + entry.size - 1;
		ArrayList<Dimension2> arraylist = cellsByRow.get(row);
		if (arraylist == null) {
			arraylist = new ArrayList<Dimension2>();
			cellsByRow.set(row, arraylist);
		}
		arraylist.add(entry);
		arraylist.size();
	}

	public final void placeCell(int start, Dimension2 entry, boolean merge) {
		// Grows the grid so the last covered index exists: start 2 and size 3 with 3 columns adds
		// 2.
		addRows(Math.max(0, start + entry.size - columns.count()));
		if (merge && entry.size == 1) {
			if (entry.size == 1) {
				PathSegment column = columns.columns.get(start);
				column.matchType = 0;
				RenderSettings5 range = column.range;
				range.setSpacing(Math.max(range.spacing, entry.buffer.spacing));
				PreferredWidth width = entry.extent;
				// Kind 1 is resolved to an absolute width from preferredSpan and written back to
				// the entry. Kinds 2 and 3 only raise the column's width or height, and any other
				// kind throws.
				switch (width.kind) {
				case 1: {
					int preferred = preferredSpan(start, entry.size);
					entry.extent = PreferredWidth.ofAbsoluteInt(preferred);
					column.setHeight(Math.max(column.height, preferred));
					break;
				}
				case 3:
					column.setHeight(Math.max(column.height, width.value));
					break;
				case 2:
					column.setWidth(Math.max(column.width, width.value));
					break;
				default:
					throw new IllegalStateException(
							"Unexpected cell width type.");
				}
			}
		} else {
			addCellToRow(start, entry);
			clearPendingMerge(start, entry.size);
		}
	}

	/**
	 * span is captured first because matching columns shrink entry.size inside the loop. Columns
	 * 100 and 300 against a required 800 become 200 and 600. A zero total throws because it cannot
	 * be scaled.
	 */
	public final void distributeWidth(Dimension2 entry, int start, boolean merge) {
		int total = 0;
		int span = entry.size;
		for (int offset = 0; offset < span; offset++) {
			PathSegment column = columns.getColumn(start + offset);
			if (column.matches(merge)) {
				entry.setSize(entry.size - 1);
			} else {
				total += column.range.spacing;
			}
		}
		if (total < entry.buffer.spacing && merge) {
			if (total <= 0) {
				throw new TableGridException(
						"Unexpected situation during wide cell minimum distribution.");
			}
			for (int offset = 0; offset < span; offset++) {
				PathSegment column = columns.getColumn(start + offset);
				if (!column.matches(merge)) {
					RenderSettings5 range = column.range;
					range.setSpacing(MathUtil2
							.quotient(range.spacing * entry.buffer.spacing, total));
				}
			}
		}
	}

	public final void resolveRows(ArrayList<TableGrid2> rows,
			boolean merge) {
		// Offsets advance by each entry's span before distribution, but columnCount adds sizes
		// after it, and lastSpan is not counted.
		for (TableGrid2 row : rows) {
			Dimension2 first = row.firstSpan;
			int offset = first.size;
			if (offset > 0) {
				distributeWidth(first, 0, merge);
			}
			int columnCount = row.firstSpan.size;
			for (Dimension2 entry : row.gridColumns) {
				int span = entry.size;
				distributeWidth(entry, offset, merge);
				columnCount += entry.size;
				offset += span;
			}
			distributeWidth(row.lastSpan, offset, merge);
			row.columnCount = columnCount;
		}
		ColumnTable table = columns;
		int index = table.columns.size();
		// Removes columns from the back so the indices still to be visited stay valid.
		while (--index >= 0) {
			if (table.getColumn(index).matches(merge)) {
				table.columns.remove(index);
			}
		}
	}

	public final int maxDepth() {
		if (compatMode) {
			return 1;
		}
		return 5;
	}

	public TableGridLayout(IntStack2 widths, boolean compatMode, boolean fitToWidth) {
		cellsByRow = new ArrayList<ArrayList<Dimension2>>();
		this.widths = widths;
		columns = new ColumnTable();
		this.compatMode = compatMode;
		this.fitToWidth = fitToWidth;
	}
}
