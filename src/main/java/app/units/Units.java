package app.units;

public final class Units
{
    private Units()
    {
    }

    /** Converts a length in device units at the given dots per inch to points (72 per inch). */
    public static double scaleByDpi(double value, double dpi)
    {
        return value * 72.0 / dpi;
    }
}
