package app.layout;

/**
 * Scales a value by the cosine of the angle of the point (x, y).
 */
public final class InverseFunction implements Interpolator
{
    @Override
    public final double interpolate(double value, double x, double y)
    {
        return value * Math.cos(Math.atan2(y, x));
    }
}
