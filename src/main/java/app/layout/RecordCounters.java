/*
 * Plain mutable holder of a depth, byte totals, a count and an active flag.
 */
package app.layout;

public final class RecordCounters
{
        public int depth;
        public long bytesTotal;
        public long bytesRead;
        public long bytesWritten;
        public int count;
        public boolean active;
        public long bytesSkipped;
}
