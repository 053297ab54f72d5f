/*
 * Holds a segment type with its point and tangent arrays, kept by reference.
 */
package f.g.b.yf0.path;

public class SegmentData {

    public final SegmentType type;
    public final float[] points;
    public final float[] tangents;


    public SegmentData(SegmentType type, float[] points, float[] tangents) {
        this.type = type;
        this.points = points;
        this.tangents = tangents;
    }

}
