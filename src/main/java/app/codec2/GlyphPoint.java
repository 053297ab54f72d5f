package app.codec2;

/**
 * A point of a simple TrueType glyph: dx and dy are the deltas from the previous point, x and y
 * the absolute coordinates, onCurve whether the point lies on the outline, and endOfContour
 * whether it closes a contour.
 */
public final class GlyphPoint {
    public int dx;
    public int dy;
    public int x;
    public int y;
    public boolean onCurve;
    public boolean endOfContour;

    public GlyphPoint(int dx, int dy, int x, int y, boolean onCurve, boolean endOfContour) {
        this.dx = dx;
        this.dy = dy;
        this.x = x;
        this.y = y;
        this.onCurve = onCurve;
        this.endOfContour = endOfContour;
    }
}
