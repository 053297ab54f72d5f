/*
 * Holds two range nodes and an offset that starts at the origin (0, 0).
 */
package app.codec2;

public final class PointPair {
    public RangeNode first;
    public RangeNode second;
    public LongPoint offset = new LongPoint(0L, 0L);
}
