package app.chart2;

/**
 * Draws a moving-average trendline with one point per window of `period` data points.
 */
public class MovingAverageSeries extends SeriesRenderer
{
	public MovingAverageSeries(TrendlineLabel trendlineLabel, ChartSeries3 chartSeries)
	{
		super(trendlineLabel, chartSeries);
		// Masking keeps the period in 0..255.
		final int period = trendline.settings.period & 0xFF;
		// The first point needs period-1 earlier points, so period 3 starts at index 2.
		for (int index = period - 1; index < series.dataPoints.size; index++)
		{
			double sum = 0;
			int count = 0;
			// average of the last `period` points, empty points are skipped
			for (int j = index - period; ++j <= index; ) {
				if (!(series.dataPoints.get(j).value.isEmpty())) {count++;
					sum += series.dataPoints.get(j).yValue;
				}
			}
			final TransformState point = new TransformState();
			addChild(point);
			points.add(point);
			// When every point in the window is empty, count is 0 and the double division gives
			// NaN.
			point.yValue = sum / count;
			point.xValue = series.dataPoints.get(index).xValue;
			if (series.chart.plotArea.categoryAxis.isBetweenCategories())
				point.xValue += 0.5;
		}
	}

	@Override
	public void computeSpline(double[] input, double[] output)
	{}
}
