/*
 * Holds a start and end value plus a tag that starts at Long.MIN_VALUE.
 */
package font.opentype.layout;

public class DoubleRange
{
    public double start;
    public double end;
    public long tag = Long.MIN_VALUE;
}
