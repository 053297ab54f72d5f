package app.layout;

/**
 * Proportional scaling: returns {@code t * x0 / y0}.
 */
public final class Ratio implements Interpolator
{

	@Override
	public final double interpolate(double t, double x0, double y0)
	{
		// Worked example: t=2, x0=3, y0=4 gives 1.5. A zero y0 yields infinity or NaN, not an
		// exception.
		return t * x0 / y0;
	}
}
