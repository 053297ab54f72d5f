/*
 * Presents the inner RangeView transposed: width and height swap, getCellOrNull swaps its
 * coordinates, and row slices become inner column slices. It also walks cells. hasCell places row
 * and col just before a target, and isLocked advances col and then row, stopping at the first cell
 * for which inner.containsCell is false and keeping that cell in current. Bounds come from the
 * inner's visible range when it has one, otherwise from its full size. offset is returned as the
 * row count and passed on to shiftView and to wrapped copies.
 */
package app.chart;

public class OffsetCursor extends WrapperNode
{
	public int col;
	public int row;
	public Formattable current;
	public int offset;
	
	public OffsetCursor(RangeView inner, int offset)
	{
		super(inner);
		this.offset = offset;
	}
	
	@Override
	public RangeView cropView(int col, int row, int deltaWidth, int deltaHeight)
	{
		return inner.offsetView(col, row, deltaWidth).shiftView(0, deltaWidth, false, deltaHeight);
	}
	
	@Override
	public RangeView wrap(RangeView view)
	{
		return new OffsetCursor(view, offset);
	}
	
	@Override
	public boolean isContiguous()
	{
		return inner.isContiguous();
	}
	
	@Override
	public int getEnd()
	{
		// Row and column bounds are swapped with the inner's to match the transposition.
		return inner.getRowStart();
	}
	
	@Override
	public int getFirstRow()
	{
		return inner.getOrder();
	}
	
	@Override
	public int getRowCount()
	{
		return offset;
	}
	
	@Override
	public boolean isColumnSet(int col)
	{
		return hasCell(col / inner.getColumnCount(), col % inner.getColumnCount());
	}
	
	@Override
	public int getColumnCount()
	{
		return inner.getHeight();
	}
	
	@Override
	public RangeView bindRef(CellCalculator dirtyFlag)
	{
		return inner;
	}
	
	@Override
	public void setInverted(boolean value)
	{
		inner.setInverted(value);
	}
	
	@Override
	public int getHeight()
	{
		return inner.getColumnCount();
	}
	
	@Override
	public RangeView sliceColumn(int column)
	{
		return inner.sliceRow(column).shiftView(0, inner.getColumnCount(), false, offset);
	}
	
	@Override
	public int countRefs(CellCalculator dirtyFlag, boolean bind)
	{
		int count = inner.countRefs(dirtyFlag, bind);
		// A negative count from inner is passed through unchanged; otherwise the base class count
		// is used.
		return count < 0 ? count : super.countRefs(dirtyFlag, bind);
	}
	
	@Override
	public boolean hasCell(int row, int col)
	{
		int limit1, limit2;
		if(inner.isVisible())
			limit1 = inner.getEnd() + 1;
		else
			limit1 = inner.getHeight();
		if(inner.isVisible())
			limit2 = inner.getRowStart() + 1;
		else
			limit2 = inner.getColumnCount();
		this.row = row;
		// For example, with limit2 at 5, hasCell(2, 5) moves to row 3 before column 0, while
		// hasCell(2, 3) sets col to 2, so isLocked starts checking at column 3.
		if(col >= limit2)
		{
			this.row = row + 1;
			this.col = -1;
		}
		else
			this.col = col - 1;
		// Past the last row, the cursor parks at the end and reports no cell.
		if(this.row >= limit1)
		{
			this.row = limit1;
			this.col = limit2;
			return false;
		}
		else
			return isLocked();
	}
	
	@Override
	public void refresh()
	{
		// col is set to -1 so the first isLocked lands on column 0 of row 0.
		col = -1;
		row = 0;
	}
	
	@Override
	public Formattable getCellOrNull(int col, int row)
	{
		return inner.getCellOrNull(row, col);
	}
	
	@Override
	public Formattable getActiveCell()
	{
		return current;
	}
	
	@Override
	public RangeView sliceRow(int row)
	{
		return inner.sliceColumn(row).shiftView(0, inner.getHeight(), true, offset);
	}
	
	@Override
	public boolean isLocked()
	{
		// Advances one column and wraps to column 0 of the next row, returning false once the rows
		// run out.
		++col;
		int limit1;
		if(inner.isVisible())
			limit1 = inner.getRowStart() + 1;
		else
			limit1 = inner.getColumnCount();
		if(col >= limit1)
		{
			int limit2;
			if(inner.isVisible())
				limit2 = inner.getEnd() + 1;
			else
				limit2 = inner.getHeight();
			++row;
			if(row >= limit2)
				return false;
			else
				col = 0;
		}
		current = inner.getCellOrNull(col, row);
		if(!inner.containsCell(current))
			return true;
		else
		{
			int limit2;
			if(inner.isVisible())
				limit2 = inner.getEnd() + 1;
			else
				limit2 = inner.getHeight();
			do
			{
				++col;
				if(col >= limit1)
				{
					++row;
					if(row >= limit2)
						return false;
					else
						col = 0;
				}
				current = inner.getCellOrNull(col, row);
			} while(inner.containsCell(current));
			return true;
		}
	}
	
	@Override
	public RangeView resizeView(int col, int row, int width, int height)
	{
		return inner.subRangeAt(col, row, width).shiftView(0, width, true, height);
	}
	
	@Override
	public int getIndex()
	{
		return row;
	}
	
	@Override
	public int getPriority()
	{
		return col;
	}
	
	@Override
	public int getRowStart()
	{
		return inner.getEnd();
	}
	
	@Override
	public boolean isVisible()
	{
		return inner.isVisible();
	}
	
	@Override
	public int getOrder()
	{
		return inner.getFirstRow();
	}
	
}
