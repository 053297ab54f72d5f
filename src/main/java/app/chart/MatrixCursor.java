/*
 * Cursor over a Formattable grid that reads and writes only column 0 of the rows in a window
 * starting at rowOffset and spanning rowCount rows, clipped to the grid. fillValue stands for
 * empty cells; when none is given (isNew), it is resolved from context.getLastCell() the first
 * time a fill is needed. Traversal runs through reset followed by isActive or isSet, which move
 * current and skip rows that already hold the fill once one is set; current() and setCurrent read
 * and write that row. moveTo and clear write the fill into gaps and report each write to
 * owner.incrementTotal. prepare moves the window to the calculator's position, and locate packs
 * the window into a range object.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class MatrixCursor implements Cursor
{
    public boolean isNew = true;
    public CountTracker owner;
    public Formattable[][] grid;
    public int rowOffset;
    public int colOffset;
    public RangeView context;
    public Formattable fillValue;
    public boolean shiftRows;
    public int startRow;
    public boolean shiftCols;
    public int startCol;
    /**
     * Absolute row index into grid, not relative to rowOffset; the window covers minIndex
     * inclusive to maxIndex exclusive.
     */
    public int current;
    public int minIndex;
    public int maxIndex;
    public int rowCount;
    public int colCount;
    public Formattable currentMo;

	public MatrixCursor(Formattable[][] grid, RangeView context, Formattable fillValue, int rowOffset, int colOffset, int rowCount, int colCount, int startRow, int startCol, boolean shiftRows, boolean shiftCols, CountTracker owner)
	{
		this.grid = grid;
		this.context = context;

		if (fillValue != null)
		{
			this.isNew = false;
			// Fill values pass through owner.resolveKey, and the identity comparisons later rely
			// on that resolved instance.
			this.fillValue = owner.resolveKey(fillValue);
		}
		else
		{
			this.isNew = true;
		}

		this.rowOffset = rowOffset;
		this.colOffset = colOffset;
		this.rowCount = rowCount;
		this.colCount = colCount;
		this.startRow = startRow;
		this.startCol = startCol;
		this.shiftRows = shiftRows;
		this.shiftCols = shiftCols;
		this.owner = owner;
		// Clipping example: grid length 10, rowOffset -2 and rowCount 5 give minIndex 0 and
		// maxIndex 3.
		this.minIndex = Math.max(0, rowOffset);
		this.maxIndex = Math.min(this.grid.length, this.rowOffset + this.rowCount);

		// A column offset outside 0..colCount-1 empties the window by collapsing maxIndex onto
		// minIndex.
		if ((this.colOffset < 0) || (this.colOffset >= this.colCount))
		{
			this.maxIndex = this.minIndex;
		}
	}

	@Override
	public RangeView locate(CellCalculator calculator, int index)
	{
		if (this.owner.isComplete()) return TileCursor.createNode(index, this.grid, this.colCount, this.fillValue, this.rowOffset, this.colOffset, this.rowCount, 1, this.startRow, this.startCol, this.shiftRows, this.shiftCols);

		// get first and last non-empty cells
		int first = this.minIndex;

		// Any null row or null column-0 cell in the window makes locate return null rather than
		// build a packed range.
		while (first < this.maxIndex)
		{
			if ((this.grid[first] == null) || (this.grid[first][0] == null))
			{
				// there are empty cells
				return null;
			}

			first++;
		}

		first = this.minIndex;

		if (first >= this.maxIndex)
		{
			// empty range
			return new ConstantArray(this.fillValue, index, this.rowCount, 1);
		}
        
		// Leading fill cells are skipped by reference comparison, not equals; a window made
		// entirely of fill becomes a ConstantArray.
		while (this.grid[first][0] == this.fillValue)
		{
			first++;

			if (first == this.maxIndex)
			{
				return new ConstantArray(this.fillValue, index, this.rowCount, 1);
			}
		}

		int firstNonEmpty = first;

		// A single non-fill cell in the last row becomes a FillRegion, positioned relative to
		// rowOffset.
		if (first == (this.maxIndex - 1))
		{
			return new FillRegion(this.grid[first][0], this.fillValue, index, this.rowCount, 1, first - this.rowOffset, 0, this.startRow, this.startCol, this.shiftRows, this.shiftCols);
		}

		// find the last non-fill cell
		int last = this.maxIndex - 1;
        
		while (this.grid[last][0] == this.fillValue)
		{
			if (last == first)
			{
				// all cells are of fill value, cant really be but..
				return new FillRegion(this.grid[last][0], this.fillValue, index, this.rowCount, 1, last - this.rowOffset, 0, this.startRow, this.startCol, this.shiftRows, this.shiftCols);
			}

			last--;
		}

		if (first == last)
		{
			return new FillRegion(this.grid[first][0], this.fillValue, index, this.rowCount, 1, first - this.rowOffset, 0, this.startRow, this.startCol, this.shiftRows, this.shiftCols);
		}

		// Only the trimmed span is packed: first 2 and last 5 give count 4, values[0]=grid[2][0]
		// and values[3]=grid[5][0].
		int count = last - first + 1;
		Formattable[] values = new Formattable[count];
		first = firstNonEmpty;

		values[0] = this.grid[first][0];
		int typeCode = values[0].getCount();
		boolean isSame;
		boolean isInt;

		// A count of 1 marks a cell read as NumberValue; isInt starts true only when both end
		// values are whole, so 2.0 and 7.0 qualify while 2.5 does not.
		if (typeCode == 1)
		{
			double firstValue = ((NumberValue)values[0]).value;
			values[count - 1] = this.grid[last][0];
			if (values[count - 1].getCount() == 1)
			{
				isSame = true;
				if (firstValue == (int)firstValue)
				{
					double lastValue = ((NumberValue)values[count - 1]).value;
					isInt = lastValue == (int)lastValue;
				}
				else
				{
					isInt = false;
				}
			}
			else
			{
				isSame = false;
				isInt = false;
			}
		}
		else if (typeCode == 3)
		{
			values[count - 1] = this.grid[last][0];
			isSame = values[count - 1].getCount() == 3;
			isInt = false;
		}
		else
		{
			values[count - 1] = this.grid[last][0];
			isSame = false;
			isInt = false;
		}

		int last2 = last - 1;

		// The interior is filled from last-1 down to first+1. While isInt holds, each cell is
		// checked for code 1 and a whole value; once only isSame holds, the code is compared with
		// typeCode; after that, cells are simply copied.
		while (last2 > first)
		{
			if (isInt)
			{
				values[last2 - first] = this.grid[last2][0];
				if (values[last2 - first].getCount() != 1)
				{
					isSame = false;
					isInt = false;
				}
				else
				{
					double v = ((NumberValue)values[last2 - first]).value;
					if (v != (int)v)
					{
						isInt = false;
					}
				}
			}
			else if (isSame)
			{
				values[last2 - first] = this.grid[last2][0];
				isSame = values[last2 - first].getCount() == typeCode;
			}
			else
			{
				values[last2 - first] = this.grid[last2][0];
			}
			last2--;
		}

		return new PrecomputedTable(ValueMatrices.pack(values, 0, count, null, typeCode, isInt), true, this.rowOffset - first, this.rowCount, index, this.fillValue, this.startRow, this.shiftRows);
	}

	@Override
	public void reset()
	{
		// Places current one row before the window, so the next isActive lands on minIndex.
		this.current = this.minIndex - 1;
	}    

	@Override
	public boolean isSet(int index)
	{
		// Moves current to pos-1 and advances through isActive. A pos past maxIndex parks at the
		// end and returns false, a pos before the window restarts at minIndex, and a pos equal to
		// current only reports whether it lies inside the window.
		int pos = index + this.rowOffset;

		if (pos > this.maxIndex)
		{
			this.current = this.maxIndex;

			return false;
		}
		else if (pos < this.minIndex)
		{
			this.current = this.minIndex - 1;
		}
		else if (pos == this.current)
		{
			return this.current < this.maxIndex;
		}
		else
		{
			this.current = pos - 1;
		}

		return this.isActive();
	}

	@Override
	public Cursor sliceRow(int index)
	{
		int pos = index + this.rowOffset;

		// Rows outside the window yield a 1×1 NullCellRange of the fill value.
		if ((pos < this.minIndex) || (pos >= this.maxIndex)) return new NullCellRange(this.fillValue, 1, 1);

		return new CellCursor2(this.grid[pos], this.context, this.fillValue, this.colOffset, 1, this.startCol, false, this.shiftCols, this.owner);
	}

	@Override
	public boolean isActive()
	{
		// Advances one row. A null row is allocated with colCount cells and reports current() as
		// null. Once a fill exists, rows whose column 0 is the fill are skipped until a non-fill
		// row or the window end is reached.
		this.current++;

		if (this.current >= this.maxIndex) return false;

		if (this.grid[this.current] == null)
		{
			this.grid[this.current] = new Formattable[this.colCount];
			this.currentMo = null;

			return true;
		}

		this.currentMo = this.grid[this.current][0];

		if (!this.isNew && (this.currentMo == this.fillValue))
		{
			this.current++;

			if (this.current < this.maxIndex)
			{
				do
				{
					if (this.grid[this.current] == null)
					{
						this.grid[this.current] = new Formattable[this.colCount];
						this.currentMo = null;

						return true;
					}

					if (this.isNew || (this.grid[this.current][0] != this.fillValue))
					{
						currentMo = grid[current][0];
						return true;
					}

					this.current++;
				}
				while (this.current != this.maxIndex);

				return false;
			}

			return false;
		}
		return true;
	}

	@Override
	public Formattable current()
	{
		return this.currentMo;
	}

	@Override
	public void putCell(int row, int col, Formattable value)
	{
		// row is relative to rowOffset and col is ignored; the stored value is whatever
		// owner.increment returns.
		this.grid[row + this.rowOffset][0] = owner.increment(value);
	}

	@Override
	public int getIndex()
	{
		return this.current - this.rowOffset;
	}

	@Override
	public Cursor forView(RangeView context)
	{
		// The new cursor shares this grid array and owner but starts its own traversal state;
		// current is not carried over.
		return new MatrixCursor(this.grid, context, this.fillValue, this.rowOffset, this.colOffset, this.rowCount, this.colCount, this.startRow, this.startCol, this.shiftRows, this.shiftCols, this.owner);
	}

	@Override
	public void setCurrent(Formattable value)
	{
		value = this.owner.increment(value);
		this.currentMo = value;
		// Expects current to lie inside the window, as it does after isActive returns true.
		this.grid[this.current][0] = value;
	}

	@Override
	public Cursor sliceColumn(int index)
	{
		// Returns itself, since only column 0 is ever addressed.
		return this;
	}

	@Override
	public int getPriority()
	{
		return 0;
	}

	@Override
	public void update(int row, int col)
	{
		this.moveTo(row);
	}

	@Override
	public int getStart()
	{
		return this.current - this.rowOffset;
	}

	@Override
	public boolean hasPosition(int row, int col)
	{
		return this.isSet(row);
	}

	@Override
	public void putCell(int row, Formattable value)
	{
		this.grid[row + this.rowOffset][0] = owner.increment(value);
	}

	@Override
	public void moveTo(int row)
	{

		// The row argument is relative and is turned into an absolute index; targets at or before
		// current leave everything unchanged.
		row += this.rowOffset;

		if (row <= this.current) {
			return;
		}
		if (this.isNew)
		{
			this.setFill(this.context.getLastCell());
		}

		// The current cell is overwritten with the fill unconditionally, and later cells only when
		// null. For example, current 3 moving to 6 writes row 3, fills rows 4 and 5 if they are
		// null, and stops on row 6 without writing it.
		this.grid[this.current][0] = this.fillValue;
	    this.owner.incrementTotal();

		if (++this.current < row)
		{
			do
			{
				if (this.grid[this.current][0] == null)
				{
					this.grid[this.current][0] = this.fillValue;
					owner.incrementTotal();
				}

				this.current++;
			}
			while (this.current != row);
		}

		this.currentMo = this.grid[this.current][0];
	}

	@Override
	public void prepare(CellCalculator calculator)
	{
		// The difference between the calculator's row and startRow is added to rowOffset: startRow
		// 5, row 8 and rowOffset 2 give 5, and then the bounds are recomputed.
		if (this.shiftRows && (calculator.row != this.startRow)) {
			this.rowOffset += calculator.row - this.startRow;
			this.minIndex = Math.max(0, this.rowOffset);
			this.maxIndex = Math.min(this.grid.length, this.rowOffset + this.rowCount);
		}

		if (this.shiftCols && (calculator.col != this.startCol)) {

			this.colOffset += calculator.col - this.startCol;

			if ((this.colOffset < 0) || (this.colOffset >= this.colCount))
			{
				this.maxIndex = this.minIndex;
			}
		}
	}

	@Override
	public Formattable peekCell(int row, int col)
	{
		return this.peekCell(row);
	}

	@Override
	public void clear() 
	{
		// Fills from current to the end of the window: the current cell always, and later cells
		// only when null, with each write counted.
		if (this.current >= this.maxIndex) {
			return;
		}
		if (this.isNew)
		{
			this.setFill(this.context.getLastCell());
		}
		
		this.grid[this.current][0] = this.fillValue;

		this.owner.incrementTotal();

		if (++this.current >= this.maxIndex){
			return;
		}

		do
		{
			if (this.grid[this.current][0] == null){
				this.grid[this.current][0] = this.fillValue;
				owner.incrementTotal();
			}

			this.current++;
			
		}
		while (this.current != this.maxIndex);
	}

	public final void setFill(Formattable value)
	{
		// Clearing isNew stops later lazy lookups from calling context.getLastCell again.
		this.isNew = false;
		this.fillValue = owner.resolveKey(value);
	}

	@Override
	public Formattable peekCell(int row)
	{
		int pos = row + this.rowOffset;

		// Outside the window the fill is returned, resolved first if needed. A null row inside the
		// window is allocated and reported as null.
		if ((pos < this.minIndex) || (pos >= this.maxIndex))
		{
			if (this.isNew)
			{
				this.setFill(this.context.getLastCell());
			}

			return this.fillValue;
		}

		if (this.grid[pos] == null)
		{
			this.grid[pos] = new Formattable[this.colCount];
			return null;
		}

		return this.grid[pos][0];
	}
}
