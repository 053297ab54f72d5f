package app.layout;

/**
 * Returns the greater of two values.
*/
public final class MaxFunction implements DoubleCombiner
{
	@Override
	public final double combine(double value1, double value2)
	{
		// Ties return value2. Any comparison with NaN is false, so NaN in either argument also
		// returns value2.
		if (value1 > value2)
			return value1;

		return value2;
	}
}
