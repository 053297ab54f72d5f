/*
 * Represents a range between two ValueResolver ends and answers range questions according to which
 * kind both ends are: CellReference2 ends carry a column and a row, CellReference ends carry an
 * index compared with a position's column, and CellRef2 ends carry a column field compared with a
 * position's row. Each method tests both ends with ObjectConverter.isInstanceOfType and casts them
 * before working. When the ends are of different kinds, transform and createFrom return null,
 * while isApplicable and formatKey throw CellInvalidReferenceException.
 */
package app.chart2;

import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import com.aspose.slides.CellInvalidReferenceException;

public class CellRange implements ValueResolver
{
	public final ValueResolver start;
	public final ValueResolver end;
	/**
	 * Read only by describe and by transform, which puts it on each cell it returns; resolve
	 * builds its new range without it, so that range starts with null here.
	 */
	public String sheetName = null;
	
	public CellRange(ValueResolver start, ValueResolver end)
	{
		this.start = start;
		this.end = end;
	}
	
	@Override
	public final String describe()
	{
		return sheetName;
	}

	/**
	 * Both ends are resolved against the same anchor and paired into a new CellRange, so which
	 * branches of the other methods apply depends on the kinds the two resolve calls return.
	 */
	@Override public final ValueResolver resolve(CellReference2 anchor)
	{
		return new CellRange(start.resolve(anchor), end.resolve(anchor));
	}

	/**
	 * Projects a position onto a one-column or one-row range of two CellReference2 ends, keeping
	 * the range's fixed coordinate and the position's other one. Ends at column 3, rows 6 and 2,
	 * with a position in row 4 give column 3, row 4 on sheetName; a position in row 7 gives null,
	 * as does a range spanning several columns and several rows, or one with other kinds of ends.
	 */
	@Override public final CellReference2 transform(CellReference2 position)
	{
		if (ObjectConverter.isInstanceOfType(start, CellReference2.class) && ObjectConverter.isInstanceOfType(end, CellReference2.class))
		{
			CellReference2 start = (CellReference2) this.start;
			CellReference2 end = (CellReference2) this.end;
			int startX = start.column.index, startY = start.row.index, endX = end.column.index, endY = end.row.index;
			
			// A single-cell range also takes this branch, so only a position in its own row maps
			// to it.
			if (startX == endX)
			{
				int minY = ValueConverter.minInt(startY, endY);
				int maxY = ValueConverter.maxInt(startY, endY);
				
				int y = position.row.index;
				if (y >= minY && y <= maxY)
					return new CellReference2(startX, y, sheetName);
			}
			else if (startY == endY)
			{
				int minX = ValueConverter.minInt(startX, endX);
				int maxX = ValueConverter.maxInt(startX, endX);
				
				int x = position.column.index;
				if (x >= minX && x <= maxX)
					return new CellReference2(x, startY, sheetName);
			}
				
			return null;
		}
		
		return null;
	}


	/**
	 * Builds a CellRange2 from the series the anchor resolves for the start end, plus four
	 * coordinates passed as start column, start row, end column, end row in the CellReference2
	 * branch; end kinds that match no branch give null.
	 */
	@Override public final CellRange2 createFrom(ChartResolver anchor)
	{
		if (ObjectConverter.isInstanceOfType(start, CellReference2.class) && ObjectConverter.isInstanceOfType(end, CellReference2.class))
		{
			CellReference2 start = (CellReference2) this.start;
			CellReference2 end = (CellReference2) this.end;
			
			// A null start label accepts any end label; otherwise the two labels must be equal,
			// and ends with different labels give null.
			if (start.label == null || StringUtils.equalsNullSafe(start.label, end.label))
			{
				CellLookupType series = anchor.resolve(start);
				return new CellRange2(series, start.column.index, start.row.index, end.column.index, end.row.index);
			}
		}
		else if (ObjectConverter.isInstanceOfType(start, CellReference.class) && ObjectConverter.isInstanceOfType(end, CellReference.class))
		{
			CellReference start = (CellReference) this.start;
			CellReference end = (CellReference) this.end;
			
			if (start.label == null || StringUtils.equalsNullSafe(start.label, end.label))
			{
				CellLookupType series = anchor.resolve(start);
				// A CellReference gives only one coordinate, so it fills the first and third
				// places while the other two span 1 to Integer.MAX_VALUE; indexes 2 and 4 give 2,
				// 1, 4, Integer.MAX_VALUE.
				return new CellRange2(series, start.index, 1, end.index, Integer.MAX_VALUE);
			}
		}
		else if (ObjectConverter.isInstanceOfType(start, CellRef2.class) && ObjectConverter.isInstanceOfType(end, CellRef2.class))
		{
			CellRef2 start = (CellRef2) this.start;
			CellRef2 end = (CellRef2) this.end;
			
			if (start.name == null || StringUtils.equalsNullSafe(start.name, end.name))
			{
				CellLookupType series = anchor.resolve(start);
				// Here the ends' column fields take the second and fourth places, matching
				// isApplicable, which compares them with a position's row, and the first and third
				// span 1 to Integer.MAX_VALUE.
				return new CellRange2(series, 1, start.column, Integer.MAX_VALUE, end.column);
			}
		}
		
		return null;
	}


	/**
	 * Tests whether a position lies inside the range, normalising each pair of bounds with min and
	 * max so the ends may come in either order. For CellReference2 ends at (5, 1) and (2, 3),
	 * columns 2 to 5 and rows 1 to 3 pass, so (4, 2) is inside and (1, 2) is not.
	 */
	@Override public final boolean isApplicable(CellReference2 position)
	{
		if (ObjectConverter.isInstanceOfType(start, CellReference2.class) && ObjectConverter.isInstanceOfType(end, CellReference2.class))
		{
			CellReference2 start = (CellReference2) this.start;
			CellReference2 end = (CellReference2) this.end;
			
			int startX = ValueConverter.minInt(start.column.index, end.column.index);
			int endX = ValueConverter.maxInt(start.column.index, end.column.index);
			int startY = ValueConverter.minInt(start.row.index, end.row.index);
			int endY = ValueConverter.maxInt(start.row.index, end.row.index);
			
			int x = position.column.index, y = position.row.index;
			
			return x >= startX && x <= endX && y >= startY && y <= endY;
		}
		else if (ObjectConverter.isInstanceOfType(start, CellReference.class) && ObjectConverter.isInstanceOfType(end, CellReference.class))
		{
			CellReference start = (CellReference) this.start;
			CellReference end = (CellReference) this.end;
			
			int startX = ValueConverter.minInt(start.index, end.index);
			int endX = ValueConverter.maxInt(start.index, end.index);
			
			// Only the column is bounded for CellReference ends; any row passes.
			int x = position.column.index;
			
			return x >= startX && x <= endX;
		}
		else
		{
			// Ends of two different kinds, or of a kind not tested above, reach the exception,
			// whose second argument is the range's toString.
			if (!ObjectConverter.isInstanceOfType(start, CellRef2.class) || !ObjectConverter.isInstanceOfType(end, CellRef2.class))
				throw new CellInvalidReferenceException("The cell range reference is not supported for cell projections.", this.toString());
			
			CellRef2 start = (CellRef2) this.start;
			CellRef2 end = (CellRef2) this.end;
			
			int startX = ValueConverter.minInt(start.column, end.column);
			int endX = ValueConverter.maxInt(start.column, end.column);
			
			// CellRef2 bounds are checked against the row: column fields 7 and 3 accept rows 3 to
			// 7 at any column.
			int y = position.row.index;
			
			return y >= startX && y <= endX;
		}
	}

	/**
	 * True only when both ends report empty; a range with just one empty end is not empty.
	 */
	@Override public final boolean isEmpty()
	{
		return start.isEmpty() && end.isEmpty();
	}

	/**
	 * Renders both ends joined by a colon, shifting relative ends by the position and prefixing
	 * absolute ones with a dollar sign.
	 */
	@Override public final String formatKey(CellReference2 position)
	{
		if (ObjectConverter.isInstanceOfType(start, CellReference2.class) && ObjectConverter.isInstanceOfType(end, CellReference2.class))
		{
			CellReference2 start = (CellReference2) this.start;
			CellReference2 end = (CellReference2) this.end;
			return StringUtils.concatStrings(start.formatKey(position), ":", end.formatKey(position));
		}
		else if (ObjectConverter.isInstanceOfType(start, CellReference.class) && ObjectConverter.isInstanceOfType(end, CellReference.class))
		{
			CellReference start = (CellReference) this.start;
			CellReference end = (CellReference) this.end;
			
			// A relative index adds the position's column: index 2 at column 3 formats as 5, while
			// an absolute index 2 formats as $2 whatever the position.
			String startIndex = start.absolute ? StringUtils.concatStrings("$", ValueConverter.formatIntWithDefaults(start.index)) : ValueConverter.formatIntWithDefaults(start.index + position.column.index);
			String endIndex = end.absolute ? StringUtils.concatStrings("$", ValueConverter.formatIntWithDefaults(end.index)) : ValueConverter.formatIntWithDefaults(end.index + position.column.index);
			
			return StringUtils.concatStrings(startIndex, ":", endIndex);
		}
		else
		{
			if (!ObjectConverter.isInstanceOfType(start, CellRef2.class) || !ObjectConverter.isInstanceOfType(end, CellRef2.class))
				throw new CellInvalidReferenceException("The cell range reference is not supported for A1-style.", this.toString());
			
			CellRef2 start = (CellRef2) this.start;
			CellRef2 end = (CellRef2) this.end;
			
			// For CellRef2 the column field is offset by the position's row before
			// CellLabels.toColumnName turns it into a name; an absolute end keeps its own value
			// after the dollar sign.
			String startIndex = start.absolute ? StringUtils.concatStrings("$", CellLabels.toColumnName(start.column)) : CellLabels.toColumnName(start.column + position.row.index);
			String endIndex = end.absolute ? StringUtils.concatStrings("$", CellLabels.toColumnName(end.column)) : CellLabels.toColumnName(end.column + position.row.index);
			
			return StringUtils.concatStrings(startIndex, ":", endIndex);
		}
	}
	
	@Override public String toString() {
		// This text also becomes the second argument of the exceptions thrown above.
		return StringUtils.format("{0}:{1}", start, end);
	}
}
