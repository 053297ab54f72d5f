package app.layout;

/**
 * One border art definition: its id, the tile proportions and the tile images of each border row.
 * Rows follow the definitions file: 0 the bottom, 1 the left, 2 the right and 3 the top. Rows 0
 * and 3 keep three pieces (left corner, middle, right corner); rows 1 and 2 keep their one piece.
 */
public final class DashPattern
{
	public int id;
	/** The contraction of the definition; a middle tile is dashFirst / count widths long. */
	public int count;
	/** The horizontal expansion, used for tiles that are not rotated. */
	public float dashFirst;
	/** The vertical expansion, used for rotated tiles. */
	public float dashSecond;
	public byte[][] segmentsFirst = new byte[3][];
	public byte[] segmentsSecond;
	public byte[] segmentsThird;
	public byte[][] segmentsFourth = new byte[3][];

	public DashPattern(int id, int contraction, int hexpansion, int vexpansion)
	{
		this.id = id;
		this.count = contraction;
		this.dashFirst = hexpansion;
		this.dashSecond = vexpansion;
	}

	/** Stores the image of one piece; row and column as in the definitions file. */
	public void addPiece(int row, int column, byte[] data)
	{
		switch (row)
		{
			case 0:
				segmentsFirst[column] = data;
				break;
			case 1:
				segmentsSecond = data;
				break;
			case 2:
				segmentsThird = data;
				break;
			case 3:
				segmentsFourth[column] = data;
				break;
			default:
				throw new IllegalArgumentException("row");
		}
	}
}
