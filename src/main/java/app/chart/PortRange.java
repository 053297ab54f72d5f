/*
 * An IntPair4 built from two ints, with an enabled flag that starts true.
 */
package app.chart;

public class PortRange extends IntPair4
{
    public boolean enabled;
    
    public PortRange(final int n, final int n2) {
        super(n, n2);
        this.enabled = true;
    }
}
