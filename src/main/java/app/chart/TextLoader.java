/*
 * Accumulates paired x and y samples into running sums and computes the Pearson correlation
 * coefficient from them. getFillAt adds one pair, getStrokeAt adds a pair weighted by count, and
 * both return null; getFill then yields r, or a divide-by-zero error when a variance term is zero,
 * e.g. all x equal. getStroke always returns that error.
 */
package app.chart;

public class TextLoader implements ValueSource2
{
    public double sumX;
    public double sumXX;
    public double sumXY;
    public double sumY;
    public double sumYY;
    public int n;

    @Override
    public Formattable getFill()
    {
        // a and b are n times the summed squared deviations of x and y; x values 1, 2, 3 give 3*14
        // - 36 = 6.
        double a = n * this.sumXX - this.sumX * this.sumX;
        double b = n * this.sumYY - this.sumY * this.sumY;
        if (a * b == 0.0) return ErrorToken.DIV_ZERO;

        double numerator = n * this.sumXY - this.sumX * this.sumY;
        double r = numerator / Math.sqrt(a * b);
        return new NumberValue(r);
    }

    @Override
    public Formattable getFillAt(double x, double y)
    {
        this.n += 1;
        this.sumX += x;
        this.sumY += y;
        this.sumXY += x * y;
        this.sumXX += x * x;
        this.sumYY += y * y;
        return null;
    }

    @Override
    public Formattable getStroke()
    {
        return ErrorToken.DIV_ZERO;
    }

    @Override
    public Formattable getStrokeAt(double x, double y, int count)
    {
        // Weighting by count equals adding the same pair count times, so count 3 matches three
        // getFillAt calls.
        this.n += count;
        this.sumX += x * count;
        this.sumXY += x * count * y;
        this.sumXX += x * count * x;
        this.sumY += y * count;
        this.sumYY += y * count * y;
        return null;
    }
}
