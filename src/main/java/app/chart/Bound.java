/*
 * Wraps one mutable int limit; the no-argument constructor starts it at Integer.MAX_VALUE.
 */
package app.chart;

public class Bound
{
    public int value;
    
    public Bound() {
        this.value = Integer.MAX_VALUE;
    }
    
    public Bound(final int value) {
        this.value = value;
    }
}
