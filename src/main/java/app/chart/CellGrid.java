/*
 * Presents a jagged array of Formattable rows as a TextFormatter: groupIndex picks a row and index
 * a cell within it. Null rows report length zero and a null entry, while the per-cell methods
 * index the arrays directly.
 */
package app.chart;

/**
 * Two-dimensional array of cells; rows may be null.
 */
public class CellGrid implements TextFormatter
{
	public Formattable[][] cells;

	public CellGrid(Formattable[][] cells)
	{
		this.cells = cells;
	}

	@Override
	public int getCount()
	{
		return cells.length;
	}

	@Override
	public int getOffset(int groupIndex)
	{
		return cells[groupIndex] == null ? 0 : cells[groupIndex].length;
	}

	@Override
	public ValueMatrix getEntry(int groupIndex)
	{
		return cells[groupIndex] == null ? null : new ElementArray(cells[groupIndex]);
	}

	@Override
	public Object getData()
	{
		return cells;
	}

	@Override
	public int getLength()
	{
		// Widest row wins: row lengths 3, null and 5 give 5, and an empty grid or one with only
		// null rows gives 0.
		int c = 0;
		for (Formattable[] cells2 : cells)
		{
			if (cells2 != null && cells2.length > c)
				c = cells2.length;
		}
		return c;
	}

	@Override
	public boolean appendRange(int groupIndex, int index, Formattable v)
	{
		// Row and cell indexes are not range-checked here, so a null row or an out-of-range index
		// throws.
		return v.equalsValue(this.cells[groupIndex][index]);
	}

	@Override
	public void writeRange(int groupIndex, int index, StringBuilder sb, FormulaRenderer document)
	{
		this.cells[groupIndex][index].appendTo(sb, document);

	}

	@Override
	public Object readRange(int groupIndex, int index, CellCalculator p_canCalculate)
	{
		return this.cells[groupIndex][index].getValue(p_canCalculate);
	}

	@Override
	public int getFlags(int groupIndex)
	{
		return 4;
	}

	@Override
	public Formattable sliceAt(int groupIndex, int index)
	{
		return this.cells[groupIndex][index];
	}
}
