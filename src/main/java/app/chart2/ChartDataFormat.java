package app.chart2;

/**
 * A geometry element with no behaviour (its uncalled format field stays out of the build).
 */
public class ChartDataFormat
	extends GeometryBase
{
}
