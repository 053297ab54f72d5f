package app.graphics.geometry;

import app.core.modules.engine.geometry.PathBase;

/** Cubic Bezier path pieces. */
public final class Bezier {
    private Bezier() {
    }

    /** One cubic curve from (x1, y1) through controls (x2, y2), (x3, y3) to (x4, y4). */
    public static class BezierSegment extends PathBase {
        public BezierSegment(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
            moveTo(x1, y1);
            curveTo(x2, y2, x3, y3, x4, y4);
        }
    }
}
