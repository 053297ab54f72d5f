package f.g.b.yf0.geom;

import app.drawing3.FloatPoint;

/**
 * A straight segment from start to end, with the classifications of a point against a directed
 * line. Sides are taken from the sign of the cross product (end - start) x (point - start): positive
 * is LEFT, negative RIGHT.
 */
public final class Bezier {
    public final FloatPoint start;
    public final FloatPoint end;

    public Bezier(float x1, float y1, float x2, float y2) {
        this.start = new FloatPoint(x1, y1);
        this.end = new FloatPoint(x2, y2);
    }

    /** Where a point lies against a directed segment. */
    public enum RenderListener {
        LEFT, RIGHT, BEHIND, BEYOND, BETWEEN
    }

    /** The side of a directed line a point lies on. */
    public enum IntersectionListener {
        LEFT, RIGHT, ON_LINE
    }

    private static double cross(FloatPoint a, FloatPoint b, FloatPoint p) {
        return (double) (b.getX() - a.getX()) * (p.getY() - a.getY()) - (double) (p.getX() - a.getX()) * (b.getY() - a.getY());
    }

    /**
     * Classifies p against the segment from a to b. A point within tolerance of the line counts as
     * on it, and is then BEHIND a, BEYOND b or BETWEEN them (the ends included).
     */
    public static RenderListener checkLinear(FloatPoint a, FloatPoint b, FloatPoint p, double tolerance) {
        double dx = b.getX() - a.getX(), dy = b.getY() - a.getY();
        double length = Math.sqrt(dx * dx + dy * dy);
        double c = cross(a, b, p);
        if (length == 0) {
            double px = p.getX() - a.getX(), py = p.getY() - a.getY();
            return Math.sqrt(px * px + py * py) <= tolerance ? RenderListener.BETWEEN : RenderListener.BEYOND;
        }
        if (c / length > tolerance) return RenderListener.LEFT;
        if (c / length < -tolerance) return RenderListener.RIGHT;
        double t = ((p.getX() - a.getX()) * dx + (p.getY() - a.getY()) * dy) / length;
        if (t < -tolerance) return RenderListener.BEHIND;
        if (t > length + tolerance) return RenderListener.BEYOND;
        return RenderListener.BETWEEN;
    }

    /** Classifies c against the segment from a to b with no tolerance. */
    public static RenderListener create(FloatPoint a, FloatPoint b, FloatPoint c) {
        return checkLinear(a, b, c, 0.0);
    }

    public static IntersectionListener sideOf(FloatPoint a, FloatPoint b, FloatPoint p) {
        double c = cross(a, b, p);
        return c > 0 ? IntersectionListener.LEFT : c < 0 ? IntersectionListener.RIGHT : IntersectionListener.ON_LINE;
    }

    /** Whether p lies on this segment within tolerance. */
    public boolean contains(FloatPoint p, float tolerance) {
        return checkLinear(start, end, p, tolerance) == RenderListener.BETWEEN;
    }
}
