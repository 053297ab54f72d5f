/*
 * Places one point per data point on the curve y = a·ln(x) + b, with a and b taken from
 * curveValues, and fits splines on the natural logarithms of the input values.
 */
package app.chart2;

public class LogScaleSeries extends SeriesRenderer {

    // Construct a new logarithmic series.
    public LogScaleSeries(TrendlineLabel label, ChartSeries3 series) {
        super(label, series);
        int i = 0;
        while (i < chartData.points.size) {
            TransformState b = new TransformState();
            this.addChild(b);
            points.appendItem(b);
            // For example, a = 2 and b = 1 with altValue e give a yValue of 3; Math.log gives
            // negative infinity at zero and NaN below zero.
            b.yValue = curveValues[0] * Math.log(chartData.points.getAt(i).altValue) + curveValues[1];
            b.xValue = chartData.points.getAt(i).altValue;
            if (isBetweenCategories()) {
                // Between-category placement moves each x by half a step, so 3 becomes 3.5.
                b.xValue += 0.5;
            }

            ++i;
        }

    }

    @Override
    public void computeSpline(double[] values, double[] targets) {
        int i;
        // replace the values by their natural logarithms
        for (i = 0; i < values.length; ++i) {
            // The array is overwritten in place, so the caller holds logarithms after this call.
            values[i] = Math.log(values[i]);
        }

        super.computeSpline(values, targets);
    }
}
