/*
 * Holds count, capacity, x/y coordinate arrays, a scale and a SegmentList of bounds created at
 * construction.
 */
package font.opentype.layout;

public class ShapeData {
    public int count;
    public int capacity;
    public SegmentList bounds;
    public double[] xs;
    public double[] ys;
    public double scale;

    {
        bounds = new SegmentList();
    }
}
