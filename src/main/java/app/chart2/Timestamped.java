/*
 * Adds a readable and writable tick count to the Tag5 contract.
 */
package app.chart2;

public interface Timestamped extends Tag5
{
    long getTicks();
    void setTicks(long ticks);
}
