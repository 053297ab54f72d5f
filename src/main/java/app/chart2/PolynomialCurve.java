/*
 * Polynomial trendline. The constructor evaluates the stored coefficients at every data point, and
 * computeSpline fits those coefficients by least squares on powers of x, optionally forced through
 * a baseline intercept.
 */
package app.chart2;

import app.wmf.math.ValueConverter;

public class PolynomialCurve extends SeriesRenderer
{
    /**
     * Adds one TransformState child per data point. Each child's y is the polynomial at the
     * point's altValue, and its x is that altValue.
     */
    public PolynomialCurve(TrendlineLabel tr, ChartSeries3 bundle)
    {
        super(tr, bundle);
        for (int i = 0; i < this.chartData.points.size; i++)
        {
            TransformState point = new TransformState();
            this.addChild(point);
            this.points.appendItem(point);
            // Evaluate the polynomial, highest power first
            double num = 0.0;
            for (int j = 0; j < this.curveValues.length; j++)
            {
                double val = this.curveValues[j];
                // Coefficient j multiplies x to the power (length-1-j). With coefficients {2,3,1}
                // at x=2, this gives 2*4+3*2+1 = 15.
                num += ValueConverter.powerOrNaN(this.chartData.points.getAt(i).altValue, this.curveValues.length - 1 - j) * val;
            }
            point.yValue = num;
            point.xValue = this.chartData.points.getAt(i).altValue;
            // Between-categories charts shift each x by half a category so it sits at the
            // category's centre.
            if (this.isBetweenCategories())
            {
                point.xValue += 0.5;
            }
        }
    }

    @Override
    public void computeSpline(double[] x, double[] y)
    {
        // The order byte is read as unsigned and capped at one less than the point count, so five
        // points with order 6 give degree 4.
        int degree = this.seriesInfo.series.order & 0xFF;
        double[][] xValues = new double[x.length][];
        if (degree > x.length - 1)
        {
            degree = x.length - 1;
        }
        // Each row holds x, x^2, ..., x^degree
        for (int i = 0; i < x.length; i++)
        {
            xValues[i] = new double[degree];
            if (degree > 0)
            {
                xValues[i][0] = x[i];
            }
            for (int j = 1; j < degree; j++)
            {
                xValues[i][j] = x[i] * xValues[i][j - 1];
            }
        }
        double[][] fit;
        // With a baseline, the baseline is subtracted from y in place, which changes the caller's
        // array, and the fit is forced through the origin.
        if (this.hasBaseline())
        {
            for (int i = 0; i < y.length; i++)
            {
                y[i] = y[i] - this.baseline;
            }
            fit = Regression.linearFitThroughOrigin(y, xValues);
        }
        else
        {
            fit = Regression.linearFit(y, xValues);
        }
        double[] envelopeCurve = new double[fit[0].length];
        for (int i = 0; i < envelopeCurve.length; i++)
        {
            envelopeCurve[i] = fit[0][i];
            // With a baseline, the last coefficient is the constant term and is replaced by the
            // baseline itself.
            if (i == envelopeCurve.length - 1 && this.hasBaseline())
            {
                envelopeCurve[i] = this.baseline;
            }
        }
        this.curveParam = fit[2][0];
        this.curveValues = envelopeCurve;
    }
}
