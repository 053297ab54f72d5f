package app.layout;

/**
 * Returns y when x is above 0, else z.
 */
public final class ConditionalSelector implements Interpolator
{
    @Override
    public final double interpolate(double x, double y, double z)
    {
        return x > 0.0 ? y : z;
    }
}
