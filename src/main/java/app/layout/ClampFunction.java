package app.layout;

/**
 * Returns the value clamped to the allowed range.
 */
public final class ClampFunction implements Interpolator
{
	@Override
	public final double interpolate(double min, double value, double max)
	{
		// When min exceeds max, min wins. For example, min 5, value 4, max 3 gives 5.
		if (value < min)
		{
			return min;
		}

		if (value > max)
		{
			return max;
		}

		return value;
	}
}
