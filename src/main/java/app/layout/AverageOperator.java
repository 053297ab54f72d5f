package app.layout;

/**
 * Returns (x + y) / z: for 2, 4 and 2 that gives 3.
 */
public final class AverageOperator implements Interpolator
{
    @Override
    public final double interpolate(double x, double y, double z)
    {
        return (x + y) / z;
    }
}
