/*
 * Binary tree node holding a height, left and right children, and a range that starts at (0, 0).
 */
package app.codec2;

public final class RangeNode {
    public int height;
    public RangeNode left;
    public LongPoint range = new LongPoint(0L, 0L);
    public RangeNode right;
}
