package app.codec2;

/**
 * The result of joining two runs of curve pieces at their shared corner: either the two runs
 * trimmed to the corner point (first and second), or, when single, only the point to connect them
 * with (value).
 */
public final class PathPair {
    public boolean single;
    public long value;
    public LongTriple first;
    public LongTriple second;

    public PathPair(long value) {
        this.single = true;
        this.value = value;
    }

    public PathPair(LongTriple first, LongTriple second) {
        this.first = first;
        this.second = second;
    }
}
