package app.chart2;

import app.registry.ObjectConverter;

/**
 * The borders a table cell inherits from the table's style (see TableGrid): for each side and
 * diagonal the line style the style gives the cell, or null where the style draws no line there.
 * A cell border's own line format resolves against these (LineStyle2.createData).
 */
public class TextPropertiesSet extends CacheNode
{
	public static final TextPropertiesSet EMPTY = new TextPropertiesSet(null);

	/** Left, top, right and bottom side, in the order of the cell format's border getters. */
	public LineStyle2 firstEdge;
	public LineStyle2 secondEdge;
	public LineStyle2 thirdEdge;
	public LineStyle2 fourthEdge;
	/** Diagonal down, then diagonal up. */
	public LineStyle2 firstDiagonal;
	public LineStyle2 secondDiagonal;

	public TextPropertiesSet(TableCellFormat format)
	{
		super(format);
	}

	/**
	 * The style layer of the cell: the edges TableGrid works out for the cell's row and column.
	 * A cell outside a table (or a table without a style) inherits no lines.
	 */
	@Override
	public CacheNode createData(Object source)
	{
		TableCellFormat format = (TableCellFormat) source;
		TextPropertiesSet result = new TextPropertiesSet(null);
		ChartAxisSet cell = format == null || format.cell == null || format.cell.getSlide() == null
				? null : format.cell.getCellInfo();
		if (cell != null)
		{
			result.firstEdge = styleOf(cell.xAxis);
			result.secondEdge = styleOf(cell.yAxis);
			result.thirdEdge = styleOf(cell.secondaryXAxis);
			result.fourthEdge = styleOf(cell.secondaryYAxis);
			result.firstDiagonal = styleOf(cell.majorGrid);
			result.secondDiagonal = styleOf(cell.minorGrid);
		}
		return result;
	}

	@Override
	public CacheNode createDefault()
	{
		return EMPTY;
	}

	/**
	 * A side with its own line gives that line's effective style; a line reference gives the
	 * theme's line style at the 1-based index (0 is no line); no line gives null.
	 */
	public final LineStyle2 styleOf(StateHolder side)
	{
		if (side == null)
		{
			return null;
		}
		switch (side.state)
		{
			case 1:
				return side.line.getEffectiveFormat();
			case 2:
			{
				ShapeStyleSet styleSet = getSource() == null ? null
						: ObjectConverter.castOrNull(getSource().getShapeFormat(), ShapeStyleSet.class);
				int index = (int) side.count;
				if (styleSet != null && index > 0 && index <= styleSet.effectList.lineFormat.items.size)
				{
					return (LineStyle2) styleSet.effectList.lineFormat.items.getAt(index - 1);
				}
				return null;
			}
			default:
				return null;
		}
	}

	/** The cell format itself adds nothing here: its borders' own lines are resolved per border. */
	@Override
	public void onLocalChanged(Object data)
	{
	}

	@Override
	public void assignFrom(SyncedValue source)
	{
		TextPropertiesSet other = (TextPropertiesSet) source;
		this.firstEdge = other == null ? null : other.firstEdge;
		this.secondEdge = other == null ? null : other.secondEdge;
		this.thirdEdge = other == null ? null : other.thirdEdge;
		this.fourthEdge = other == null ? null : other.fourthEdge;
		this.firstDiagonal = other == null ? null : other.firstDiagonal;
		this.secondDiagonal = other == null ? null : other.secondDiagonal;
	}

	@Override
	public boolean isEquivalent(SyncedValue other)
	{
		TextPropertiesSet set = (TextPropertiesSet) other;
		return set != null && this.firstEdge == set.firstEdge && this.secondEdge == set.secondEdge
				&& this.thirdEdge == set.thirdEdge && this.fourthEdge == set.fourthEdge
				&& this.firstDiagonal == set.firstDiagonal && this.secondDiagonal == set.secondDiagonal;
	}

	@Override
	public void render(StyleHost host, StylePair pair)
	{
	}

	@Override
	public void dispose(StyleHost host)
	{
	}
}
