/*
 * Walks a grid of positions over an inner view. Its own position is kept in
 * currentStart/currentEnd and inner's in rowOffset/colOffset. hasCell sets the position and asks
 * inner for it, and isLocked steps forward, advancing inner only while the two coincide. Derived
 * views rebuild a RangeCursor over the derived inner view with the same factor.
 */
package app.chart;

/**
 * Steps through secondaryDim rows of primaryDim columns. hasEnd is true only while inner sits
 * exactly on the current cell. Otherwise getActiveCell returns inner's last cell.
 */
public class RangeCursor extends BoundedRange {

	public RangeCursor(RangeView inner, int rows) {
		super(inner, rows);
	}

	public int getDepth() {
		return 0;
	}

	public Formattable getCornerCell() {
		return ErrorToken.NOT_AVAILABLE;
	}

	public int getColumnSpan() {
		// For example, secondaryDim 3, factor 4 and primaryDim 4 give 2*4+3 = 11.
		return (secondaryDim - 1) * factor + primaryDim - 1;
	}

	public Formattable getLastCell() {
		return ErrorToken.NOT_AVAILABLE;
	}

	public int getRowStart() {
		return secondaryDim - 1;
	}

	public RangeView copyView() {
		RangeView view = inner.copyView();
		if (view == null)
			return null;
		else
			return new RangeCursor(view, factor);
	}

	public int getFirstRow() {
		return 0;
	}

	public boolean hasCell(int row, int column) {
		// Always returns true. A column at or past primaryDim moves to column 0 of the next row,
		// and hasStart stays false past secondaryDim.
		if (column < primaryDim) {
			currentStart = row;
			currentEnd = column;
			if (inner.hasCell(row, column))
				hasStart = true;
			else {
				hasStart = false;
			}

			if (hasStart) {
				rowOffset = inner.getIndex();
				colOffset = inner.getPriority();
				// match row & column
				hasEnd = rowOffset == currentStart && colOffset == currentEnd;
			} else
				hasEnd = false;

		} else {
			// column not valid, move to the next row
			row++;
			currentStart = row;
			currentEnd = 0;
			if (row < secondaryDim && inner.hasCell(row, 0))
				hasStart = true;
			else {
				hasStart = false;
			}

			if (hasStart) {
				rowOffset = inner.getIndex();
				colOffset = inner.getPriority();
				// match row & column
				hasEnd = rowOffset == currentStart && colOffset == currentEnd;
			} else
				hasEnd = false;
		}

		return true;
	}

	public Formattable getActiveCell() {
		if (hasEnd) {
			return inner.getActiveCell();
		} else
			return inner.getLastCell();
	}

	public RangeView resolveRef(CellCalculator key) {
		return new RangeCursor(inner.resolveRef(key), factor);
	}

	@Override
	public RangeView wrap(RangeView cursor) {
		return new RangeCursor(cursor, factor);
	}

	public boolean isLocked() {
		// Advances one column, wrapping rows, and returns false only after the last row. While
		// matched, inner also advances, and a stop or mismatch ends the match. When unmatched,
		// reaching inner's last position matches again.
		currentEnd++;
		if (currentEnd >= primaryDim) {
			currentStart++;
			if (currentStart >= secondaryDim)
				return false;
			currentEnd = 0;
		}

		if (hasEnd) {
			if (!inner.isLocked())
				hasStart = false;
			else {
				rowOffset = inner.getIndex();
				colOffset = inner.getPriority();
				// match row & column
				if (colOffset == currentEnd && rowOffset == currentStart)
					return true;
			}

			hasEnd = false;
		} else if (hasStart && colOffset == currentEnd && rowOffset == currentStart)
			hasEnd = true;

		return true;

	}

	public int getEnd() {
		return primaryDim - 1;
	}

	public boolean isVisible() {
		return true;
	}

	public int getOrder() {
		return 0;
	}

}
