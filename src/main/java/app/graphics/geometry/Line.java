package app.graphics.geometry;

import app.core.modules.engine.geometry.PathBase;

/** Straight-line path pieces. */
public final class Line {
    private Line() {
    }

    /** One open segment from (x1, y1) to (x2, y2). */
    public static class LineSegment extends PathBase {
        public LineSegment(float x1, float y1, float x2, float y2) {
            moveTo(x1, y1);
            lineTo(x2, y2);
        }
    }
}
