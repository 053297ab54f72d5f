package app.chart2;

/**
 * Exposes one radius value; the interface sets no unit or range.
 */
public interface RadiusProvider
{
	double getRadius();
}
