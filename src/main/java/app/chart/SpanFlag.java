/*
 * An IntPair4 integer pair with an enabled flag that starts true.
 */
package app.chart;

public class SpanFlag extends IntPair4 {
    public boolean enabled;
    public SpanFlag(int i, int j)
    {
        super(i, j);
        enabled = true;
    }
}
