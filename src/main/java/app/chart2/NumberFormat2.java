package app.chart2;

/**
 * The number format of a chart data worksheet's values: read from the series' number cache and
 * written back into it.
 */
public class NumberFormat2
{
	public String formatCode = "General";
}
