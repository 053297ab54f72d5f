/*
 * Builds an exponential trend curve for a series. The constructor samples one point per source
 * data point. computeSpline takes logs of the y values and the baseline before delegating to the
 * base fit. When there is no baseline, exp then turns the fitted multiplier back out of log space.
 */
package app.chart2;

import app.wmf.math.ValueConverter;

public class LogTransformedCurve extends SeriesRenderer {

	public LogTransformedCurve(TrendlineLabel _owner, ChartSeries3 _source) {
		super(_owner, _source);
		for (int i = 0; i < this.chartData.points.size; ++i) {
			TransformState transformInfo = new TransformState();
			this.addChild(transformInfo);
			this.points.appendItem(transformInfo);
			// curveValues[0] is the exponent's coefficient and curveValues[1] is the multiplier.
			// With 0.5 and 2, an x of 2 gives 2·e, about 5.44.
			transformInfo.yValue = ValueConverter.pow(2.718281828459045, this.curveValues[0] * this.chartData.points.getAt(i).altValue) * this.curveValues[1];
			transformInfo.xValue = this.chartData.points.getAt(i).altValue;
			// With between-category placement the x value moves half a unit, so 3 becomes 3.5.
			if (this.isBetweenCategories())
				transformInfo.xValue = transformInfo.xValue + 0.5;
		}
	}

	@Override
	public void computeSpline(double[] xValues, double[] yValues) {
		// Math.log turns 0 into negative infinity and negative values into NaN, so y values must
		// be positive for a finite fit.
		for (int i = 0; i < yValues.length; ++i)
			yValues[i] = yValues[i] = Math.log(yValues[i]);

		if (this.hasBaseline())
			this.baseline = Math.log(this.baseline);

		super.computeSpline(xValues, yValues);
		// With a baseline, the multiplier is taken from the series intercept. Otherwise exp undoes
		// the log, so a fitted 0.693 becomes about 2.
		if (this.hasBaseline())
			this.curveValues[1] = this.seriesInfo.series.intercept;
		else
			this.curveValues[1] = Math.exp(this.curveValues[1]);

	}

}
