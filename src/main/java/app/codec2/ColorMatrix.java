/*
 * A 5x5 float matrix for colour transforms. applyToColor treats the colour as the row vector (red,
 * green, blue, alpha, 255) and multiplies it by the matrix, so row 4 holds constant offsets.
 * multiply composes two matrices in the same row-vector order.
 */
package app.codec2;

public final class ColorMatrix
{
	public float values[][];

	/**
	 * source must be at least 5x5; its values are copied, not referenced.
	 */
	public ColorMatrix(float[][] source)
	{
		this.values = new float[5][5];
		for (int i = 0; i < 5; i++)
		{
			for (int j = 0; j < 5; j++)
			{
				this.values[i][j] = source[i][j];
			}
		}
	}

	/**
	 * true gives the identity matrix and false an all-zero one, which multiply uses as its
	 * accumulator.
	 */
	public ColorMatrix(boolean flag)
	{
		this.values = new float[5][5];
		int i = 0;
		do
		{
			if (i >= 5)
			{
				break;
			}
			if (flag)
			{
				values[i][i] = 1.0F;
			}
			i++;
		}
		while (true);
	}

	public static ColorMatrix multiply(ColorMatrix leftMatrix, ColorMatrix rightMatrix)
	{
		if (leftMatrix == null)
		{
			throw new NullPointerException("leftMatrix");
		}
		ColorMatrix result = new ColorMatrix(false);
		for (int i = 0; i < 5; i++)
		{
			for (int j = 0; j < 5; j++)
			{
				for (int k = 0; k < 5; k++)
				{
					result.set(i, j, result.get(i, j) + leftMatrix.get(i, k) * rightMatrix.get(k, j));
				}
			}

		}

		return result;
	}

	public static Color2 applyToColor(Color2 color, ColorMatrix matrix)
	{
		// Each channel is truncated toward zero with no clamping; for example, the identity with
		// 0.5 at (4, 0) maps red 100 to 100 + 127.5, giving 227.
		int red = (int)(double)(matrix.get(0, 0) * color.red() + matrix.get(1, 0) * color.green() +
				matrix.get(2, 0) * color.blue() + matrix.get(3, 0) * color.alpha() + matrix.get(4, 0) * 255F);
		int green = (int)(double)(matrix.get(0, 1) * color.red() + matrix.get(1, 1) * color.green() +
				matrix.get(2, 1) * color.blue() + matrix.get(3, 1) * color.alpha() + matrix.get(4, 1) * 255F);
		int blue = (int)(double)(matrix.get(0, 2) * color.red() + matrix.get(1, 2) * color.green() +
				matrix.get(2, 2) * color.blue() + matrix.get(3, 2) * color.alpha() + matrix.get(4, 2) * 255F);
		int alpha = (int)(double)(matrix.get(0, 3) * color.red() + matrix.get(1, 3) * color.green() +
				matrix.get(2, 3) * color.blue() + matrix.get(3, 3) * color.alpha() + matrix.get(4, 3) * 255F);
		return new Color2(alpha, red, green, blue);
	}

	public final float get(int i, int j)
	{
		return values[i][j];
	}

	public final void set(int i, int j, float value)
	{
		// Only the upper bound is checked here; a negative index fails on the array access
		// instead.
		if (i <= 4 && j <= 4)
			values[i][j] = value;
		else
		{
			throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: DrColorMatrix has size 5x5.");
		}
	}
}
