/*
 * Tagged object that exposes a count and a stamp and can be reset.
 */
package app.chart2;

public interface Counter2 extends Tagged {
    long getCount();

    long getStamp();

    void reset();
}
