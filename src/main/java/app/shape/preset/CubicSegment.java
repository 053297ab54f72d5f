package app.shape.preset;

/**
 * A cubic Bezier piece of a measured path. Its length is taken from 16 chords.
 */
public class CubicSegment extends GeometryBuilder {
    public final Point2D start;
    public final Point2D control1;
    public final Point2D control2;
    public final Point2D end;
    public final double length;

    public CubicSegment(Point2D start, Point2D control1, Point2D control2, Point2D end) {
        this.start = start.duplicate();
        this.control1 = control1.duplicate();
        this.control2 = control2.duplicate();
        this.end = end.duplicate();
        double sum = 0;
        Point2D last = this.start;
        for (int i = 1; i <= 16; i++) {
            Point2D next = getPoint(i / 16.0);
            sum += Math.hypot(next.xPos - last.xPos, next.yPos - last.yPos);
            last = next;
        }
        this.length = sum;
    }

    @Override
    public Point2D getPoint(double t) {
        double u = 1 - t;
        double a = u * u * u, b = 3 * u * u * t, c = 3 * u * t * t, d = t * t * t;
        return new Point2D(a * start.xPos + b * control1.xPos + c * control2.xPos + d * end.xPos,
                a * start.yPos + b * control1.yPos + c * control2.yPos + d * end.yPos);
    }

    // unit vector from the point at t back along the curve, as LineSegment takes end to start
    private Vector2D backward(double t) {
        double u = 1 - t;
        double dx = 3 * u * u * (control1.xPos - start.xPos) + 6 * u * t * (control2.xPos - control1.xPos) + 3 * t * t * (end.xPos - control2.xPos);
        double dy = 3 * u * u * (control1.yPos - start.yPos) + 6 * u * t * (control2.yPos - control1.yPos) + 3 * t * t * (end.yPos - control2.yPos);
        if (dx == 0 && dy == 0) {
            dx = end.xPos - start.xPos;
            dy = end.yPos - start.yPos;
        }
        return new Vector2D(-dx, -dy).normalized();
    }

    /** The normal at t scaled by thickness; normalK picks the side, as in LineSegment. */
    @Override
    public Vector2D createPath(double t, double thickness, boolean normalK) {
        Vector2D normal = backward(t);
        return normalK ? new Vector2D(-normal.dy * thickness, normal.dx * thickness)
                : new Vector2D(normal.dy * thickness, -normal.dx * thickness);
    }

    /** Moves each end with its control point along that end's normal by factor. */
    @Override
    public GeometryBuilder scaled(double factor) {
        Vector2D n0 = backward(0), n1 = backward(1);
        return new CubicSegment(new Point2D(start.xPos - n0.dy * factor, start.yPos + n0.dx * factor),
                new Point2D(control1.xPos - n0.dy * factor, control1.yPos + n0.dx * factor),
                new Point2D(control2.xPos - n1.dy * factor, control2.yPos + n1.dx * factor),
                new Point2D(end.xPos - n1.dy * factor, end.yPos + n1.dx * factor));
    }

    @Override
    public double getScale() {
        return length;
    }

    @Override
    public GeometryBuilder copyBuilder() {
        return new CubicSegment(start, control1, control2, end);
    }
}
