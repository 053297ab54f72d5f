/*
 * Pairs a double value with an int count.
 */
package font.opentype.layout;

public class Metric
{
    public double value;

    public int count;
}
