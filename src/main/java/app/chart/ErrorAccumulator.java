package app.chart;

import app.helpers.Calculations;

public class ErrorAccumulator implements ValueSource2 {

    public ErrorAccumulator(int n)
    {
        super();
        sumSq = 0.0D;
        count = 0;
        dof = n;
    }

    @Override
    public Formattable getFill()
    {
        // Chi-square tail of the accumulated sum, using dof degrees of freedom.
        return TextMeasurer.chiSquareTail(sumSq, dof);
    }

    @Override
    public Formattable getFillAt(double d, double d1)
    {
        // This counts before the zero check, so a zero expected value still counts here, unlike in
        // getStrokeAt.
        count++;
        if(d1 == 0.0D)
            return ErrorToken.DIV_ZERO;
        double d2 = d - d1;
        sumSq = Calculations.scaleAddPlus(d2, d2, d1, sumSq);
        return null;
    }

    @Override
    public Formattable getStroke()
    {
        return ErrorToken.NOT_AVAILABLE;
    }

    @Override
    public Formattable getStrokeAt(double d, double d1, int n)
    {
        if(d1 == 0.0D)
            return ErrorToken.DIV_ZERO;
        count += n;
        double d2 = d - d1;
        // Adds the weighted term n*(d-d1)^2/d1. For example, d=5, d1=4, n=2 adds 0.5.
        sumSq += d2 * d2 / d1 * (double)n;
        return null;
    }

    public double sumSq;
    public int count;
    public int dof;
}
