/*
 * A time-bounded holder of offsets, BoolPair entries and PathCommand samples, whose default value
 * starts as FloatRect.EMPTY.
 */
package app.layout;

public final class TimeSpan {
    public long[] offsets;
    public BoolPair[] entries;
    public long startTime = 0L;
    public long endTime = 0L;
    public PathCommand[] samples;
    public app.codec2.FloatRect defaultValue = app.codec2.FloatRect.EMPTY;

    /**
     * The end time comes first in the parameter list, before the start time.
     */
    public TimeSpan(long endTime, long startTime) {
        this.endTime = endTime;
        this.startTime = startTime;
    }

    public final BoolPair getEntry(int index) {
        BoolPair[] entries = this.entries;
        // Without an entries array every index gives null; with one, the index must be within its
        // bounds.
        if (entries == null) {
            return null;
        } else {
            return entries[index];
        }
    }
}
