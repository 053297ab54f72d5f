package app.layout;

/**
 * Returns the length of the vector (x, y, z): for 1, 2 and 2 that gives 3.
 */
public final class DistanceCalculator implements Interpolator
{
    @Override
    public final double interpolate(double x, double y, double z)
    {
        return Math.sqrt(x * x + y * y + z * z);
    }
}
