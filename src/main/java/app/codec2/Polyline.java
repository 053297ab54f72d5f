package app.codec2;

/**
 * A run of straight segments in a figure of the drawing tree; each point is packed as by
 * FontUtils.packPoint. Visitors see visitVertex.
 */
public class Polyline extends PathNode {
    public LongArray points = new LongArray();

    public Polyline() {
    }

    public Polyline(long[] points) {
        for (long point : points) {
            this.points.add(point);
        }
    }

    /** The points given as x, y pairs. */
    public Polyline(float[] coordinates) {
        for (int i = 0; i + 1 < coordinates.length; i += 2) {
            this.points.add(FontUtils.packPoint(coordinates[i], coordinates[i + 1]));
        }
    }

    /** The single segment from start to end. */
    public Polyline(long start, long end) {
        this.points.add(start);
        this.points.add(end);
    }

    @Override
    public PathNode copy() {
        return new Polyline(points.toArray());
    }

    public void transform(Matrix2 matrix) {
        for (int i = 0; i < points.size; i++) {
            points.set(i, matrix.transformPoint(points.get(i)));
        }
    }

    @Override
    public void accept(ElementVisitor visitor) throws Exception {
        visitor.visitVertex(this);
    }
}
