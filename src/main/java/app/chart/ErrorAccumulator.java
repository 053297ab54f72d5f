/*
 * Collects a chi-square sum over pairs of actual and expected values, one pair per getFillAt call
 * or n pairs per getStrokeAt call. getFill then turns the running sumSq into a tail value with dof
 * degrees of freedom.
 */
package app.chart;

import app.helpers.Calculations;

public class ErrorAccumulator implements ValueSource2 {

    public ErrorAccumulator(int degrees)
    {
        super();
        sumSq = 0.0D;
        count = 0;
        dof = degrees;
    }

    @Override
    public Formattable getFill()
    {
        return TextMeasurer.chiSquareTail(sumSq, dof);
    }

    @Override
    public Formattable getFillAt(double actual, double expected)
    {
        // The pair is counted before the zero check, so a DIV_ZERO pair still adds to count;
        // getStrokeAt checks first.
        count++;
        if(expected == 0.0D)
            return ErrorToken.DIV_ZERO;
        double diff = actual - expected;
        sumSq = Calculations.scaleAddPlus(diff, diff, expected, sumSq);
        return null;
    }

    @Override
    public Formattable getStroke()
    {
        return ErrorToken.NOT_AVAILABLE;
    }

    @Override
    public Formattable getStrokeAt(double actual, double expected, int n)
    {
        if(expected == 0.0D)
            return ErrorToken.DIV_ZERO;
        count += n;
        double diff = actual - expected;
        // Adds the weighted term n*(actual-expected)^2/expected. For example, actual=5, expected=4, n=2 adds 0.5.
        sumSq += diff * diff / expected * (double)n;
        return null;
    }

    public double sumSq;
    public int count;
    public int dof;
}
