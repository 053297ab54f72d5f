/*
 * Fills the trendline with moving-average points at construction, one point per index from period
 * - 1 to the last data point.
 */
package app.chart2;

public class MovingAverageSeries extends SeriesRenderer
{
	public MovingAverageSeries(TrendlineLabel trendlineLabel, ChartSeries3 chartSeries)
	{
		super(trendlineLabel, chartSeries);
		// The period is read as an unsigned byte, 0 to 255.
		final int period = seriesInfo.series.period & 0xFF;
		for (int index = period - 1; index < chartData.points.size; index++)
		{
			double sum = 0;
			int count = 0;
			// average of the last `period` points, empty points are skipped
			for (int j = index - period; ++j <= index; ) {
				if (!(chartData.points.getAt(j).state.isBlank())) {count++;
					sum += chartData.points.getAt(j).baseValue;
				}
			}
			final TransformState point = new TransformState();
			addChild(point);
			points.add(point);
			point.yValue = sum / count;
			point.xValue = chartData.points.getAt(index).altValue;
			// Moves x by half a category when points sit between categories.
			if (isBetweenCategories())
				point.xValue += 0.5;
		}
	}

	@Override
	public void computeSpline(double[] input, double[] output)
	{}
}
