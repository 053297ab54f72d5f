/*
 * Keeps the ordered columns of a table for a TableRows owner, stored in the rows array and cast to
 * TableColumn. The owner's rows are kept in step whenever columns are added or removed. Each
 * column's index and start offset are recomputed lazily by updatePositions, which does nothing
 * while isClean is true. addRow, removeRows and collapseEmptyRows clear that flag, so
 * updatePositions must run before indexes or offsets are read again.
 */
package app.chart2;

import app.collections.Enumerator;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.text.StringUtils;
import app.text.SystemArray;
import com.aspose.slides.exceptions.IndexOutOfRangeException;
import java.util.Iterator;

/**
 *  Collection of table's columns.
 */
public final class RowCollection
		implements ElementList,
		ParentProvider {

	public TableRows owner;

	public ResizableArray<SizedElement> rows;

	/**
	 * Sum of all column widths; valid only after updatePositions.
	 */
	public double totalHeight;
	/**
	 * Cleared when a removal leaves columns after the removed range; updatePositions sets it true
	 * again.
	 */
	public boolean allVisible;
	public boolean isClean;

	{
		this.rows = new ResizableArray<SizedElement>();
		this.allVisible = true;
		this.isClean = true;
		this.totalHeight = 0D;
	}

	public RowCollection(TableRows indexPair) {
		this.owner = indexPair;
	}

	public final void updatePositions() {
		if (this.isClean) {
			return;
		}

		this.totalHeight = 0D;
		for (int i = 0; i < this.rows.count; i++) {
			TableColumn column = this.rowAt(i);
			column.index = i;
			// minWidth receives the column's start offset. For example, widths 30, 50 and 20 give
			// offsets 0, 30 and 80 and a total of 100.
			column.minWidth = this.totalHeight;
			this.totalHeight += column.width;
		}

		this.isClean = true;
		this.allVisible = true;
	}

	public final void addRow(double height) {
		TableColumn col = new TableColumn(this, height);
		int rowsCount = this.owner.rows.count;

		// The new column goes last with the current count as its index; clearing isClean makes
		// offsets recompute.
		col.index = this.rows.count;
		this.rows.appendItem(col);
		this.isClean = false;

		for (int i = 0; i < rowsCount; i++) {
			this.owner.rowAt(i).shiftIndex(-1, 1);
		}
	}

	public final void collapseEmptyRows(int startIndex, int count) {
		boolean prevState = this.isClean;
		int endIndex = startIndex + count;
		int rowsCount = this.owner.rows.count;

		// The range is scanned from its end back to startIndex, so a removal never shifts a column
		// that is still to be checked. For example, startIndex 2 with count 3 visits 4, 3 and 2.
		for (int r = endIndex; r > startIndex; ) {
			r--;
			TableColumn col = this.rowAt(r);
			boolean toRemove = true;

			// A column qualifies only if every owner row's cell in it is spanned; with no owner
			// rows, every column qualifies.
			for (int rowIndex = 0; rowIndex < rowsCount; rowIndex++) {
				if (!col.getChild(rowIndex).isSpanned()) {
					toRemove = false;
					break;
				}
			}

			// a column made only of spanned cells is merged into the previous one
			if (toRemove) {
				if (r > 0) {
					TableColumn prevCol = this.rowAt(r - 1);
					// The removed width is added to the column before it; for the first column (r
					// of 0) the width is simply dropped.
					prevCol.setWidth(prevCol.width + col.width);
				}

				TableCell cell;
				// The loop steps over root cells by their row span, so each merged cell's colSpan
				// drops exactly once. For example, a root cell spanning rows 0 to 2 is hit at row
				// 0 and the loop jumps to row 3. Every rowSpan must be at least 1, or the loop
				// never advances.
				for (int i = 0; i < rowsCount; i += cell.rowSpan) {
					cell = col.getChild(i).getRootCell();
					cell.colSpan--;
				}

				this.removeRows(r, 1);
			}
		}

		// Keeps isClean false when it was false on entry or when removeRows ran.
		this.isClean = prevState && this.isClean;
	}

	public final SizedElement getRow(int index) {
		// Valid indexes are 0 to count-1, so an empty collection rejects every index.
		if (index < 0 || index > this.rows.count - 1) {
			throw new IndexOutOfRangeException(StringUtils.format(
					"value of index = {0} is out of range 0..{1}", index, this.rows.count - 1));
		}
		return this.rows.getAt(index);
	}

	public final void removeRows(int index, int count) {
		// A zero count leaves both flags unchanged.
		if (count == 0) {
			return;
		}

		if (index + count < this.rows.count) {
			this.allVisible = false;
		}

		this.isClean = false;
		int tableRowsCount = this.owner.rows.count;
		// Each owner row drops the same column range, walking from the last row to the first.
		for (int i = tableRowsCount; i > 0; ) {
			i--;
			this.owner.rowAt(i).removeRange(index, count);
		}

		if (index == 0 && count == this.rows.count) {
			this.rows.clear();
		} else {
			this.rows.removeRange(index, count);
		}
	}


	@Override
	public final int size() {
		return this.rows.count;
	}

	@Override
	public final void copyTo(SystemArray array, int index) {
		this.rows.copyToArray(array, index);
	}

	@Override
	public final Object getSyncRoot() {
		return this;
	}

	public final TableColumn getColumn(int index) {
		return rowAt(index);
	}

	public final int rowCount() {
		return this.rows.count;
	}

	public final TableColumn rowAt(int index) {
		return (TableColumn) this.rows.getAt(index);
	}

	@Override
	public final ObjectIterator<SizedElement> objectIterator() {
		return this.rows.objectIterator();
	}

	@Override
	public final ParentProvider getParent() {
		return owner;
	}

	@Override
	public Enumerator enumerator() {
		return objectIterator();
	}

	@Override
	public Iterator iterator() {
		return objectIterator();
	}
}
