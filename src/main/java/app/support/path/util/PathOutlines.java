package app.support.path.util;

import drawing.brush.Path2;

/** Path pieces the scroll-shaped outlines share. */
public final class PathOutlines {
    private PathOutlines() {
    }

    /**
     * Adds the line from (x1, y1) to (x2, top + size / divisor) and returns that end's y: with
     * divisor 2 the line stops half a size below top, where an arc of that size drawn from top
     * starts.
     */
    public static float addHalfSizeLine(float size, float divisor, float top, Path2 path, float x1, float y1, float x2) {
        float y2 = top + size / divisor;
        path.addLine(x1, y1, x2, y2);
        return y2;
    }
}
