/*
 * Holds an inclusive rectangle of columns and rows and tests whether a cell position lies inside
 * it.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

class CellRange
{
	int maxColumn;
	int minColumn;
	int maxRow;
	int minRow;

	long key;

	public final boolean contains(int column, int row)
	{
		if (column < 0)
		{
			throw new ArgumentOutOfRangeException("column");
		}

		if (row < 0)
		{
			throw new ArgumentOutOfRangeException("row");
		}

		// Both bounds are inclusive, so minColumn 2 and maxColumn 4 contain columns 2, 3 and 4.
		return column >= minColumn && column <= maxColumn && row >= minRow && row <= maxRow;
	}
}
