package app.chart;

import app.helpers.Calculations;

/**
 * Accumulates a sum of squares over processed values.
 */
public class StatsAccumulator implements ValueSource2
{

	/**
	 * Sum of squares
	 */

	public double sumSquares = 0;

	/**
	 * @return the accumulated sum as a number value.
	 */
	@Override
	public Formattable getFill()
	{
		return new NumberValue(sumSquares);
	}

	/**
	 * Adds a pair of values to the sum.
	 *
	 * @param x
	 * @param y
	 * @return null
	 */
	@Override
	public Formattable getFillAt(double x, double y)
	{
		sumSquares = Calculations.productSumThree(y, y, x * x, sumSquares);
		return null;
	}

	/**
	 * @return DIV_ZERO
	 */
	@Override
	public Formattable getStroke()
	{
		// Always returns DIV_ZERO, whatever has been accumulated.
		return ErrorToken.DIV_ZERO;
	}

	/**
	 * Adds a pair of values, weighted by count, to the sum.
	 *
	 * @param x
	 * @param y
	 * @param count
	 * @return null, or TRUE when both values are zero.
	 */
	@Override
	@SuppressWarnings("ReturnOfNull")
	public Formattable getStrokeAt(double x, double y, int count)
	{
		// A zero term adds nothing to the sum. When both values are zero, TRUE is returned and the
		// sum is left unchanged. Example: x=2, y=3, count=2 adds (4+9)*2 = 26.
		if (x == 0)
		{
			if (y == 0)
			{
				return BooleanNode.TRUE;
			}
			sumSquares += y * y * count;
		}
		else
		{
			if (y == 0)
				sumSquares += x * x * count;
			else
				sumSquares += (x * x + y * y) * count;
		}

		return null;
	}

}
