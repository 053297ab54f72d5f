/*
 * Groups parallel arrays of segments and per-entry integers with dimensions and a count; the
 * constructor leaves every array null.
 */
package app.codec2;

public final class BufferState {
    public Segment[] entries;
    public int[] starts;
    public int[] counts;
    public int[] flags;
    public int[] indices;
    public int width;
    public int height;
    public int depth;
    public int count;

    public BufferState() {
        RuntimeHelpers.checkNonNegative(0, "capacity");
        
    }
}
