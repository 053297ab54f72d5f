/*
 * Keeps an arithmetic mean and its count, updating the mean in place as values, weighted values
 * and zeros arrive, so no running sum is held.
 */
package app.chart;

public class RunningMeanAccumulator extends StatisticsBase
{
    public int count;
    public double mean;

    public RunningMeanAccumulator(boolean aggregateErrors, boolean disregardHiddenCells)
    {
        super(aggregateErrors, false, disregardHiddenCells);

        mean = 0;
        count = 0;
    }

    @Override
    public Formattable result()
    {
        if (count < 1)
        {
            return ErrorToken.DIV_ZERO;
        }
        return new NumberValue(mean);
    }

    @Override
    public Formattable addWeightedValue(double value, int weight)
    {
        // Blends the old mean and the new value by their shares of the new count: a mean of 4 over
        // 2 values plus 10 with weight 2 gives 4*0.5 + 10*0.5 = 7 over 4 values.
        double w = count / (double)(count + weight);
        mean *= w;
        w = weight / (double)(count + weight);
        mean += value * w;
        count += weight;
        return null;
    }

    @Override
    public Formattable addValue(double value, boolean advanceArgument)
    {
        count++;
        // A mean of 4 over 2 values plus the value 7 gives a count of 3 and a mean of 4 + (7-4)/3
        // = 5.
        mean += (value - mean) / count;
        return null;
    }

    /**
     * Adds the given number of zero values.
     *
     * @param num 
     */
    @Override
    public Formattable addZeros(int num)
    {
        // Zeros only scale the mean down, so a zero mean or an empty count needs no scaling.
        if (count > 0 && mean != 0.0)
        {
            mean *= count / (double)(count + num);
        }
        count += num;
        return null;
    }

    @Override
    public boolean isFinished()
    {
        return false;
    }

    /**
     * Adds a single zero value.
     */
    @Override
    public Formattable addZero()
    {
        if (count > 0 && mean != 0.0)
        {
            mean *= count / (double)(count + 1);
        }
        count++;
        return null;
    }

}
