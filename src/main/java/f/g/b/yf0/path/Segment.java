/*
 * Holds a segment type together with its point and tangent arrays.
 */
package f.g.b.yf0.path;

/**
 * Сегмент пути
 */
public class Segment {

    public final SegmentType type;
    public final float[] points;
    public final float[] tangents;


    public Segment(SegmentType type, float[] points, float[] tangents) {
        this.type = type;
        // The arrays are kept by reference, so later changes by the caller show through here.
        this.points = points;
        this.tangents = tangents;
    }
}
