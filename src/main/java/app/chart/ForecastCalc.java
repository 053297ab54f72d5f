/*
 * Collects the least-squares sums of x, y, xy and x squared, one point at a time, and builds the
 * result only when getFill is called. getFillAt adds a single point. getStrokeAt adds one point
 * counted times times. The function code picks whether getFill returns a forecast, the slope or
 * the intercept.
 */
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
     * The y value comes first, then the x value. Nothing is returned until getFill.
     */
    @Override
    public Formattable getFillAt(double y, double x)
    {
        count++;
        sumY += y;
        sumX += x;
        sumXY += y * x;
        sumXX += x * x;
        return null;
    }

    @Override
    public Formattable getStrokeAt(double y, double x, int times)
    {
        count += times;
        double weightedY = y * (double)times;
        sumY += weightedY;
        sumXY += weightedY * x;
        double weightedX = x * (double)times;
        sumX += weightedX;
        sumXX += weightedX * x;
        return null;
    }

    @Override
    public Formattable getFill()
    {
        // The denominator is zero when no points were added or when every x is the same, and then
        // DIV_ZERO is returned. Example: the points (x 1, y 2) and (x 2, y 4) give n 2, Σx 3, Σy
        // 6, Σxy 10 and Σxx 5, so the denominator is 1, the slope 2 and the intercept 0.
        double denominator = (sumXX * (double)count - sumX * sumX);
        if(denominator == 0.0D)
            return ErrorToken.DIV_ZERO;
        double slope = ((double)count * sumXY - sumX * sumY) / denominator;
        double intercept = sumY / (double)count - (sumX * slope) / (double)count;
        switch(function)
        {
        // The result operand is evaluated to one number, which is used as the x to forecast. An
        // error from that evaluation is returned as it is.
        case 309: 
        case 556: 
            double forecastX[] = new double[1];
            Formattable error = TextMeasurer.evaluateNumbers(new Formattable[] {
                result
            }, arrays, 0, forecastX, 7);
            return error == null ? new NumberValue(slope * forecastX[0] + intercept) : error;

        case 315: 
            return new NumberValue(slope);

        case 311: 
            return new NumberValue(sumY / (double)count - (sumX * slope) / (double)count);

        default:
            // Any code other than 309, 556, 315 and 311 throws.
            throw new CellsException(7, "Invalid function in FORECAST algorithm.");
        }
    }

    @Override
    public Formattable getStroke()
    {
        // Always returns DIV_ZERO, whatever has been added.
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
