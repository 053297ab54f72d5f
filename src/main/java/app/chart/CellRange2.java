/*
 * Holds a cell rectangle as first and last row and column, ordered by its top-left corner and
 * printed as "firstRow,firstColumn lastRow,lastColumn".
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public final class CellRange2 implements Comparable {
	public int firstRow, lastRow, firstColumn, lastColumn;

	public CellRange2() {
	}

	public CellRange2(int fR, int fC, int lR, int lC) {
		firstRow = fR;
		firstColumn = fC;
		this.lastRow = lR;
		this.lastColumn = lC;
	}

	public CellRange2(CellRect cellRect) {
		this.firstRow = cellRect.firstRow;
		this.firstColumn = cellRect.firstCol;
		this.lastRow = cellRect.lastRow;
		this.lastColumn = cellRect.lastCol;
	}

	/**
	 * Only the top-left corner is compared, so ranges sharing it compare equal whatever their
	 * extents. For example, corner (2,1) sorts before (2,3).
	 */
	public int compareTo(Object other) {
		CellRange2 range = (CellRange2) other;
		if (firstRow > range.firstRow)
			return 1;
		else if (firstRow < range.firstRow)
			return -1;

		if (firstColumn > range.firstColumn)
			return 1;
		else if (firstColumn < range.firstColumn)
			return -1;

		return 0;
	}

	public String toString() {
		return ByteUtil.toText(new StringBuilder().append(firstRow).append(",").append(firstColumn).append(' ')
				.append(lastRow).append(",").append(lastColumn));
	}
}
