/*
 * Stores samples as doubles in one array per row, and reads truncate them back to int. Every
 * access shifts x by the row's entry in bits; getSample reads the current row, shifted by
 * bitIndex.
 */
package app.codec2;

public final class DoubleGrid extends SampleArray
{
	public double[][] rows;
	public double[] currentRow;

	public DoubleGrid(int width, int height)
	{
		super(5, width, height);
		this.rows = new double[height][];
		for (int y = 0; y < height; ++y)
		{
			this.rows[y] = new double[width];
		}
		// The current row starts as row 0.
		this.currentRow = this.rows[0];
	}

	@Override
	public final void setSample(int y, int x, int value)
	{
		// Example: with bits[y] = 3, x = 2 lands at index 5 of row y.
		this.rows[y][x + this.bits[y]] = (double) value;
	}

	@Override
	public final int getSampleAt(int y, int x)
	{
		return (int) this.rows[y][x + this.bits[y]];
	}

	@Override
	public final int getSample(int x)
	{
		return (int) this.currentRow[x + this.bitIndex];
	}
}
