/*
 * Represents a rectangle of worksheet cells given by two 1-based corners, normalized so first is
 * never past last. The constructor scans the owning sheet's cell collection, clipped to the cells
 * it holds, and keeps only cells with a value or formula in cellList. Enumeration walks that list,
 * while getCell, getColumn and getRange address positions relative to the first corner.
 */
package app.chart2;

import app.wmf.math.ValueConverter;
import app.text.StringUtils;
import app.collections.Enumerator;
import app.collections2.IEnumerable;
import app.collections2.ResizableArray;
import app.collections2.ResizableArray.ListEnumerator;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

import java.util.Iterator;

public class CellRange2 implements IEnumerable
{
	/**
	 * Must be a CellLookup: the constructor and accessors cast it, so any other CellLookupType
	 * throws ClassCastException.
	 */
	public final CellLookupType worksheet;

	/**
	 * Holds only non-empty cells in row-major order, so its count can be smaller than rows times
	 * columns.
	 */
	public ResizableArray<LabelSource> cellList;
	public final int firstRow;
	public final int firstColumn;
	public final int lastRow;
	public final int lastColumn;

	public CellRange2(CellLookupType worksheet, int column1, int row1, int column2, int row2) {
		this.cellList = null;
		this.worksheet = worksheet;
		// Corners are swapped as needed: (3, 5, 7, 2) gives columns 3 to 7 and rows 2 to 5.
		this.firstRow = ValueConverter.min(row1, row2);
		this.firstColumn = ValueConverter.min(column1, column2);
		this.lastRow = ValueConverter.max(row1, row2);
		this.lastColumn = ValueConverter.max(column1, column2);
		if (this.cellList == null)
		{
			CellCollection2 sheetData = ((CellLookup)this.worksheet).owner.cellQueue;
			// Converts to 0-based sheet indices: row 1 becomes 0, while row 0 gives -1 and throws
			// below.
			int fromRow = this.firstRow - 1;
			int fromColumn = this.firstColumn - 1;
			int toRow = this.lastRow - 1;
			int toColumn = this.lastColumn - 1;
			if (sheetData == null)
			{
				throw new NullPointerException();
			}
			if (fromRow < 0)
			{
				throw new ArgumentOutOfRangeException("firstRow");
			}
			if (fromColumn < 0)
			{
				throw new ArgumentOutOfRangeException("firstColumn");
			}
			if (toRow < 0)
			{
				throw new ArgumentOutOfRangeException("lastRow");
			}
			if (toColumn < 0)
			{
				throw new ArgumentOutOfRangeException("lastColumn");
			}
			int startRow = ValueConverter.min(fromRow, toRow);
			int startColumn = ValueConverter.min(fromColumn, toColumn);
			int endRow = ValueConverter.max(fromRow, toRow);
			int endColumn = ValueConverter.max(fromColumn, toColumn);
			// Clip the requested area to the cells the sheet actually holds.
			if (sheetData.minRow > startRow)
			{
				startRow = sheetData.minRow;
			}
			if (sheetData.minColumn > startColumn)
			{
				startColumn = sheetData.minColumn;
			}
			if (sheetData.maxRow < endRow)
			{
				endRow = sheetData.maxRow;
			}
			if (sheetData.maxColumn < endColumn)
			{
				endColumn = sheetData.maxColumn;
			}
			ResizableArray<StyledCell> found = new ResizableArray<>();
			// Row-major scan: every column of row 2 is visited before row 3, and that order is the
			// order of cellList.
			for (int row = startRow; row <= endRow; row++)
			{
				for (int column = startColumn; column <= endColumn; column++)
				{
					StyledCell entry = sheetData.getCell(row, column);
					if (entry != null)
					{
						FrameData content = entry.cellData.state;
						// Skip cells that hold nothing.
						if (!(content.value == null && StringUtils.isNullOrEmpty(content.getFormulaText())))
						{
							found.add(entry);
						}
					}
				}
			}
			int count = found.count;
			LabelSource[] cells = new LabelSource[count];
			for (int i = 0; i < count; i++)
			{
				// Keeps each cell's cellData rather than the StyledCell wrapper.
				cells[i] = found.get(i).cellData;
			}
			this.cellList = new ResizableArray<>(cells, count);
		}
	}

	public final ListEnumerator<LabelSource> getListEnumerator() {
		return this.cellList.getEnumerator();
	}

	public final int getColumnCount() {
		// Counts both ends, so columns 3 to 7 give 5.
		return (this.lastColumn - this.firstColumn) + 1;
	}

	public final ValueResolver getRange()
	{
		ValueResolver startCell = ((CellLookup)this.worksheet).cellAt(this.firstColumn, this.firstRow).getStyle();

		// A one-cell range returns that cell's style directly; otherwise both corner styles form a
		// CellRange.
		return (this.firstRow == this.lastRow) && (this.firstColumn == this.lastColumn) ?
			startCell : new CellRange(startCell,
				((CellLookup)this.worksheet).cellAt(this.lastColumn, this.lastRow).getStyle());
	}

	public final LabelSource getCell(int row, int column) {
		// Offsets are 1-based from the first corner: with first column 3, column 1 maps to 3 and
		// column 2 to 4.
		return ((CellLookup)this.worksheet).cellAt((this.firstColumn + column) - 1, (this.firstRow + row) - 1);
	}

	public final CellRange2 getColumn(int column) {
		// Builds a new range, which rescans the sheet, covering one column across all rows;
		// getColumn(2) with columns 3 to 7 gives column 4.
		return new CellRange2(this.worksheet, (this.firstColumn + column) - 1, this.firstRow, (this.firstColumn + column) - 1, this.lastRow);
	}

	public final boolean isSingleRow()
	{
		return (this.firstRow == this.lastRow);
	}

	public final boolean isSingleColumn() {
		return (this.firstColumn == this.lastColumn);
	}

	@Override
	public Enumerator getEnumerator()
	{
		// Visits only the non-empty cells collected in cellList, not every position of the
		// rectangle.
		return this.getListEnumerator();
	}

	@Override
	public Iterator iterator()
	{
		return this.getListEnumerator();
	}
}
