/*
 * Writes timestamps as ticks into the TimeValue it was given, so the caller's instance changes.
 */
package app.chart2;

public class TimestampHolder
{
    public TimeValue state;

    public final void setTimestamp(long _timestamp)
    {
        TimeValue target = state;
        target.setTicks(_timestamp);
    }

    public TimestampHolder(TimeValue state)
    {
        this.state = state;
    }
}
