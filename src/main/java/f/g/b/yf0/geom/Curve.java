package f.g.b.yf0.geom;

import app.drawing3.FloatPoint;

/**
 * The line through two points as a x + b y + c = 0, with the bounding box of the two points.
 * A point counts as on the segment within tolerance, half a pixel.
 */
public final class Curve {
    public final float a;
    public final float b;
    public final float c;
    public final float minX;
    public final float maxX;
    public final float minY;
    public final float maxY;
    public float tolerance = 0.5F;

    public Curve(FloatPoint start, FloatPoint end) {
        this(end.getY() - start.getY(), start.getX() - end.getX(),
                end.getX() * start.getY() - start.getX() * end.getY(),
                Math.min(start.getX(), end.getX()), Math.max(start.getX(), end.getX()),
                Math.min(start.getY(), end.getY()), Math.max(start.getY(), end.getY()));
    }

    private Curve(float a, float b, float c, float minX, float maxX, float minY, float maxY) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;
    }

    /** The line parallel to line through point; its box is the point itself. */
    public static Curve through(Curve line, FloatPoint point) {
        return new Curve(line.a, line.b, -(line.a * point.getX() + line.b * point.getY()),
                point.getX(), point.getX(), point.getY(), point.getY());
    }

    /** through */
    public static Curve fromLine(Curve line, FloatPoint point) {
        return through(line, point);
    }

    /** Both coefficients of x and y are zero: the two points were the same. */
    public boolean isDegenerate() {
        return a == 0.0F && b == 0.0F;
    }

    public boolean hasZeroB() {
        return b == 0.0F;
    }

    /** The perpendicular distance from point to the line. */
    public float distanceTo(FloatPoint point) {
        return (float) (Math.abs(a * point.getX() + b * point.getY() + c) / Math.sqrt(a * a + b * b));
    }

    /** The crossing point of the two lines, or null when they are parallel. */
    public FloatPoint intersect(Curve other) {
        float det = a * other.b - other.a * b;
        if (det == 0.0F) {
            return null;
        }
        return new FloatPoint((b * other.c - other.b * c) / det, (other.a * c - a * other.c) / det);
    }

    /** The y of the line at x; the line must not be vertical. */
    public float yAt(float x) {
        return -(a * x + c) / b;
    }
}
