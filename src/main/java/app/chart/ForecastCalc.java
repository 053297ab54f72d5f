package app.chart;

import f.g.a.mc.draw.ByteUtil;
import com.aspose.cells.CellsException;

public class ForecastCalc implements ValueSource2
{

    public ForecastCalc(int i, CellCalculator af, Formattable h)
    {
        sumX = 0.0D;
        sumY = 0.0D;
        sumXY = 0.0D;
        sumXX = 0.0D;
        count = 0;
        function = i;
        arrays = af;
        result = h;
    }

    /**
     * d is the y value and d1 the x value. Nothing is returned until getFill.
     */
    @Override
    public Formattable getFillAt(double d, double d1)
    {
        count++;
        sumY += d;
        sumX += d1;
        sumXY += d * d1;
        sumXX += d1 * d1;
        return null;
    }

    @Override
    public Formattable getStrokeAt(double d, double d1, int i)
    {
        count += i;
        double weightedY = d * (double)i;
        sumY += weightedY;
        sumXY += weightedY * d1;
        double weightedX = d1 * (double)i;
        sumX += weightedX;
        sumXX += weightedX * d1;
        return null;
    }

    /**
     * Least squares: slope = (n·Σxy − Σx·Σy) / (n·Σxx − (Σx)²), intercept = mean y − slope·mean x.
     * For (1,2),(2,4),(3,6) the denominator is 6, slope 2, intercept 0. No points or all-equal x
     * values give DIV_ZERO.
     */
    @Override
    public Formattable getFill()
    {
        double d = (sumXX * (double)count - sumX * sumX);
        if(d == 0.0D)
            return ErrorToken.DIV_ZERO;
        double d1 = ((double)count * sumXY - sumX * sumY) / d;
        double d2 = sumY / (double)count - (sumX * d1) / (double)count;
        switch(function)
        {
        // Evaluates result to an x value and returns slope·x + intercept, or the evaluation's
        // error instead.
        case 309: 
        case 556: 
            double ad[] = new double[1];
            Formattable fh = TextMeasurer.evaluateNumbers(new Formattable[] {
                result
            }, arrays, 0, ad, 7);
            return fh == null ? new NumberValue(d1 * ad[0] + d2) : fh;

        case 315: 
            return new NumberValue(d1);

        case 311: 
            return new NumberValue(sumY / (double)count - (sumX * d1) / (double)count);

        default:
            throw new CellsException(7, "Invalid function in FORECAST algorithm.");
        }
    }

    @Override
    public Formattable getStroke()
    {
        return ErrorToken.DIV_ZERO;
    }

    public int function;
    public CellCalculator arrays;
    public Formattable result;
    public double sumX;
    public double sumY;
    public double sumXY;
    public double sumXX;
    public int count;
}
