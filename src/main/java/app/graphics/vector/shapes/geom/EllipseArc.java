package app.graphics.vector.shapes.geom;

import app.core.modules.engine.geometry.PathBase;
import app.core.modules.engine.geometry.PathIterator;
import app.graphics.brush.AffineMatrix;

/**
 * An arc of the ellipse centred at (centerX, centerY) whose first semi-axis, radius1, points along
 * the angle rotation and whose second, radius2, along rotation + 90 degrees. The arc runs from the
 * point seen at startAngle to the point seen at endAngle (radians, measured from the first axis),
 * as cubic curves of at most a quarter turn each; closed closes it with a chord.
 */
public class EllipseArc extends PathBase {
    public EllipseArc(double centerX, double centerY, double radius1, double radius2, double rotation,
                      double startAngle, double endAngle, boolean closed) {
        double cos = Math.cos(rotation), sin = Math.sin(rotation);
        double from = parametric(startAngle, radius1, radius2);
        double to = parametric(endAngle, radius1, radius2);
        int count = Math.max(1, (int) Math.ceil(Math.abs(to - from) / (Math.PI / 2) - 1e-9));
        double step = (to - from) / count;
        double k = 4.0 / 3.0 * Math.tan(step / 4);
        double[] p = new double[4];
        point(centerX, centerY, radius1, radius2, cos, sin, from, p);
        moveTo((float) p[0], (float) p[1]);
        for (int i = 0; i < count; i++) {
            double x0 = p[0], y0 = p[1], dx0 = p[2], dy0 = p[3];
            point(centerX, centerY, radius1, radius2, cos, sin, from + step * (i + 1), p);
            curveTo((float) (x0 + k * dx0), (float) (y0 + k * dy0),
                    (float) (p[0] - k * p[2]), (float) (p[1] - k * p[3]), (float) p[0], (float) p[1]);
        }
        if (closed) {
            closePath();
        }
    }

    /** The parameter of the ellipse point seen at angle, kept within a quarter turn of angle. */
    static double parametric(double angle, double radius1, double radius2) {
        double eta = Math.atan2(Math.sin(angle) / radius2, Math.cos(angle) / radius1);
        return eta + 2 * Math.PI * Math.round((angle - eta) / (2 * Math.PI));
    }

    /** Writes the point at parameter eta and its derivative into out. */
    static void point(double centerX, double centerY, double radius1, double radius2, double cos, double sin, double eta, double[] out) {
        double c = Math.cos(eta), s = Math.sin(eta);
        out[0] = centerX + radius1 * c * cos - radius2 * s * sin;
        out[1] = centerY + radius1 * c * sin + radius2 * s * cos;
        out[2] = -radius1 * s * cos - radius2 * c * sin;
        out[3] = -radius1 * s * sin + radius2 * c * cos;
    }

    /** The arc's segments, mapped through transform when it is not null. */
    public PathIterator getIterator(AffineMatrix transform) {
        return getPathIterator(transform);
    }
}
