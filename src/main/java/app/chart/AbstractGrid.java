/*
 * Presents a wrapped range view as a grid of cellWidth by cellHeight cells, where indexes beyond
 * the wrapped view's stored extent read as the #N/A error. A lookup inside rowCount and
 * columnCount goes to the inner view. A request that runs past the edge is cut to the covered part
 * and padded back to full size by RangeOperand. A request that starts outside gets a ConstantArray
 * of NOT_AVAILABLE.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public abstract class AbstractGrid extends WrapperNode {

	public int startRow;

	public int startColumn;

	public int rowCount;

	public int columnCount;

	public int cellWidth;

	public int cellHeight;

	/**
	 * rowCount comes from the inner view's getColumnCount and columnCount from its getHeight.
	 * These two bounds, not cellWidth or cellHeight, decide which indexes reach the inner view.
	 */
	public AbstractGrid(RangeView cursor, int cellWidth, int cellHeight) {
		super(cursor);
		this.rowCount = cursor.getColumnCount();
		this.columnCount = cursor.getHeight();
		this.cellWidth = cellWidth;
		this.cellHeight = cellHeight;
	}

	@Override
	public RangeView cropView(int row, int col, int colSpan, int rowSpan) {
		if (row < rowCount && col < columnCount) {
			// Example: with columnCount 5, col 3 and colSpan 4, the request overruns by one
			// column, so the inner view is cropped to 2 columns and RangeOperand widens the result
			// back to 4.
			if (col + colSpan <= columnCount) {
				return this.inner.cropView(row, col, colSpan, rowSpan);
			}
			RangeView cursor = this.inner.cropView(row, col, columnCount - col, rowSpan);
			return new RangeOperand(cursor, colSpan);
		}
		return new ConstantArray(ErrorToken.NOT_AVAILABLE, rowSpan, 1, colSpan);
	}

	@Override
	public boolean isColumnSet(int index) {
		// The flat index is split by cellHeight: index 7 with cellHeight 3 checks cell (2, 1).
		return this.hasCell(index / cellHeight, index % cellHeight);
	}

	@Override
	public int getColumnCount() {
		return this.cellWidth;
	}

	@Override
	public int getHeight() {
		return this.cellHeight;
	}

	@Override
	public RangeView sliceColumn(int index) {
		return index >= rowCount ? new ConstantArray(
				ErrorToken.NOT_AVAILABLE, (this.inner.getRowCount()), 1, cellHeight)
				: new RangeOperand(this.inner.sliceColumn(index), cellHeight);
	}

	@Override
	public int getWidth() {
		return cellWidth * cellHeight;
	}

	@Override
	public Formattable getCellOrNull(int row, int col) {
		return (row < rowCount && col < columnCount) ? this.inner.getCellOrNull(row, col) : ErrorToken
				.NOT_AVAILABLE;
	}

	@Override
	public RangeView sliceRow(int index) {
		return index >= columnCount ? new ConstantArray(
				ErrorToken.NOT_AVAILABLE, this.inner.getRowCount(), cellWidth,
				1) : new RangeOperand(this.inner.sliceRow(index), cellWidth);
	}

	@Override
	public int getStart() {
		return this.getIndex() * cellHeight + this.getPriority();
	}

	/**
	 * Same clipping as cropView, with the roles of rows and columns swapped.
	 */
	@Override
	public RangeView resizeView(int column, int row, int rowSpan, int colSpan) {
		if (column < columnCount && row < rowCount) {
			if (row + rowSpan <= rowCount) {
				return this.inner.resizeView(column, row, rowSpan, colSpan);
			}
			RangeView cursor = this.inner.resizeView(column, row, rowCount - row, colSpan);
			return new RangeOperand(cursor, rowSpan);
		}
		return new ConstantArray(ErrorToken.NOT_AVAILABLE, colSpan, rowSpan, 1);
	}
}
