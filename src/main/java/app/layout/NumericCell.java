package app.layout;

import java.util.ArrayList;

// A numeric cell.
public class NumericCell extends ArrayNode
{
	public ArrayList<SheetReference> values;

	public NumericCell(int len, ArrayList<SheetReference> values)
	{
		// The second argument is this cell's fixed kind, 4.
		super(len, 4);
		this.values = values;
	}

	@Override
	public final String toText()
	{
		return NumberValue4.formatValue(toDouble(), 1.0, fontNameAt(0));
	}

	@Override
	public final boolean isEmpty()
	{
		String fs = fontNameAt(0);
		return ChartUtil.isEmptyFormat(fs);
	}

	@Override
	public final NumericValue getAt(int row)
	{
		// Rows that are out of range or null fall back to a value built from item 0, which is 0
		// only when item 0 is null.
		if (row >= 0 && row < items.size() && items.get(row) != null)
		{
			return new NumberValue4(start, ((Double)items.get(row)).doubleValue(), fontNameAt(row));
		}
		NumericValue zeroNumericValue = new RtfNumber(start, toDouble());
		return zeroNumericValue;
	}

	public final String fontNameAt(int row)
	{
		String fs = null;
		// The format code of the level header for this slot; null when there are no headers or too
		// few for this row.
		if (values != null && values.size() > row)
		{
			fs = values.get(row).path;
		}
		return fs;
	}

	@Override
	public final double toDouble()
	{
		// Assumes items has at least one entry; an empty list throws.
		return (items.get(0) != null) ? ((Double)items.get(0)).doubleValue() : 0;
	}

	@Override
	public final float toFloat()
	{
		return (float)toDouble();
	}
}
