/*
 * A power-curve trend series. Each data point's altValue x is mapped to factor · x^power, using
 * curveValues, and the fit is done on logarithms.
 */
package app.chart2;

import app.wmf.math.ValueConverter;

public class ScaledSeries extends SeriesRenderer
{
    // Constructors
    public ScaledSeries(TrendlineLabel owner, ChartSeries3 dataSource)
    {
        super(owner, dataSource);

        for (int i = 0; i < this.chartData.points.size; i += 1)
        {
            var point = new TransformState();
            this.addChild(point);
            this.points.appendItem(point);

            var rect = this.curveValues;

            double factor = rect[1];

            // curveValues[0] is the power and curveValues[1] the multiplier; for example, x 4,
            // power 0.5 and factor 3 give 6.
            point.yValue = ValueConverter.powerOrNaN(this.chartData.points.getAt(i).altValue, rect[0]) * factor;

            point.xValue = this.chartData.points.getAt(i).altValue;

            if (this.isBetweenCategories())
            {
                // Shifts x by half a category so points sit between category marks.
                point.xValue += 0.5;
            }
        }
    }


    // Methods
    @Override
    public void computeSpline(double[] x, double[] y)
    {
        for (int i = 0; i < y.length; i += 1)
        {
            // Both arrays are logged in place, so entries of 0 become -Infinity and negative
            // entries become NaN.
            x[i] = Math.log(x[i]);
            y[i] = Math.log(y[i]);
        }

        super.computeSpline(x, y);

        var data = this.curveValues;

        // Converts the multiplier back from log scale, e.g. 0.693 becomes about 2.
        data[1] = Math.exp(data[1]);
    }
}
