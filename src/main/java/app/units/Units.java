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

    /** Converts a length in points to whole twips (20 to the point), as SWF records take them. */
    public static int toUnits(double points)
    {
        return (int) Math.round(points * 20.0);
    }

    /** Converts a length in centimetres to points (72 / 2.54 points to the centimetre). */
    public static double convert(double centimetres)
    {
        return centimetres * 72.0 / 2.54;
    }
}
