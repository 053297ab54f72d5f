package app.chart2;

/**
 * The state a table cell's format (TableCellFormat) creates on first use: its fill and its six
 * borders, the same objects the format holds. Its version is the sum of theirs, so the effective
 * formats cached on the cell format are worked out again when a part changes.
 */
public class ShapeContainer2 implements VersionedNode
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

	@Override
	public final long getVersion()
	{
		long version = this.fill.getVersion();
		for (LineFormat2 border : new LineFormat2[] { this.topBorder, this.leftBorder, this.bottomBorder, this.rightBorder, this.diagonalDownBorder, this.diagonalUpBorder })
		{
			version = version + (border.getVersion() & 0xffffffffL) & 0xffffffffL;
		}
		return version;
	}

	@Override
	public final TableOwner getSheet()
	{
		TableOwner[] sheet = { null };
		MathUtil.resolveInto(TableOwner.class, this.parent, sheet);
		return sheet[0];
	}
}
