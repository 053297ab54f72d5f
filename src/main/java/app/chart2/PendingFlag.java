/*
 * An integer state whose starting value -2 marks it as not yet set.
 */
package app.chart2;

public class PendingFlag {
    public int state = -2;

    public final boolean isUnset() {
        return this.state == -2;
    }
}
