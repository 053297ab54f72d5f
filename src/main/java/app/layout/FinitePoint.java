package app.layout;

/** A width (x) and height (y) in points. */
public final class FinitePoint {
    public double x;
    public double y;

    public FinitePoint() {
    }

    public FinitePoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /**
     * True for the empty size (0, 0): callers fall back to a default size then, e.g. a picture of
     * empty size is laid out as 432 x 252.
     */
    public boolean isFinite() {
        return x == 0 && y == 0;
    }
}
