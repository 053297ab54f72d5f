package app.graphics.geometry;

import app.core.modules.engine.geometry.PathBase;

/** Rectangle path pieces. */
public final class Rectangle {
    private Rectangle() {
    }

    /** A closed figure: top-left, top-right, bottom-right, bottom-left. */
    public static class RectangleSegment extends PathBase {
        public RectangleSegment(float x, float y, float width, float height) {
            moveTo(x, y);
            lineTo(x + width, y);
            lineTo(x + width, y + height);
            lineTo(x, y + height);
            closePath();
        }
    }
}
