package app.chart2;

/**
 * The state a table cell's format (TableCellFormat) creates on first use: its fill and its six
 * borders, the same objects the format holds.
 */
public class ShapeContainer2 implements ParentProvider
{
	public final ParentProvider parent;
	public final FillFormat fill;
	public final LineFormat2 topBorder;
	public final LineFormat2 leftBorder;
	public final LineFormat2 bottomBorder;
	public final LineFormat2 rightBorder;
	public final LineFormat2 diagonalDownBorder;
	public final LineFormat2 diagonalUpBorder;

	public ShapeContainer2(ParentProvider parent, FillFormat fill, LineFormat2 topBorder, LineFormat2 leftBorder,
			LineFormat2 bottomBorder, LineFormat2 rightBorder, LineFormat2 diagonalDownBorder,
			LineFormat2 diagonalUpBorder)
	{
		this.parent = parent;
		this.fill = fill;
		this.topBorder = topBorder;
		this.leftBorder = leftBorder;
		this.bottomBorder = bottomBorder;
		this.rightBorder = rightBorder;
		this.diagonalDownBorder = diagonalDownBorder;
		this.diagonalUpBorder = diagonalUpBorder;
	}

	@Override
	public final ParentProvider getParent()
	{
		return this.parent;
	}
}
