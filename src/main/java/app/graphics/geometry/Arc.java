package app.graphics.geometry;

import app.core.modules.engine.geometry.PathBase;

/** Elliptic arc path pieces. */
public final class Arc {
    private Arc() {
    }

    /**
     * An arc of the ellipse framed by (x, y, width, height). Angles are in degrees, counter-clockwise
     * with y pointing up (the point at angle a is (cx + rx cos a, cy - ry sin a)); the extent is
     * clamped to one turn. type 0 leaves the arc open, 1 closes it with a chord, 2 makes a pie.
     * The arc is drawn as cubic curves of at most 90 degrees each.
     */
    public static class ArcSegment extends PathBase {
        public ArcSegment(float x, float y, float width, float height, float start, float extent, int type) {
            double rx = width / 2.0, ry = height / 2.0, cx = x + rx, cy = y + ry;
            double sweep = Math.toRadians(Math.max(-360f, Math.min(360f, extent)));
            double a = Math.toRadians(start);
            int count = Math.max(1, (int) Math.ceil(Math.abs(sweep) / (Math.PI / 2) - 1e-9));
            double step = sweep / count;
            double k = 4.0 / 3.0 * Math.tan(step / 4);
            if (type == 2) {
                moveTo((float) cx, (float) cy);
                lineTo((float) (cx + rx * Math.cos(a)), (float) (cy - ry * Math.sin(a)));
            } else {
                moveTo((float) (cx + rx * Math.cos(a)), (float) (cy - ry * Math.sin(a)));
            }
            for (int i = 0; i < count; i++) {
                double b = a + step;
                double cosA = Math.cos(a), sinA = Math.sin(a), cosB = Math.cos(b), sinB = Math.sin(b);
                curveTo((float) (cx + rx * (cosA - k * sinA)), (float) (cy - ry * (sinA + k * cosA)),
                        (float) (cx + rx * (cosB + k * sinB)), (float) (cy - ry * (sinB - k * cosB)),
                        (float) (cx + rx * cosB), (float) (cy - ry * sinB));
                a = b;
            }
            if (type != 0) {
                closePath();
            }
        }
    }
}
