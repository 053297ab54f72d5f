/*
 * A final holder for a long time value and int flags.
 */
package app.chart;

public final class Timestamped
{
    public long time;
    public int flags;
}
