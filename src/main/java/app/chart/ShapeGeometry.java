package app.chart;

import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;
import app.helpers.Calculations;

/**
 * Builds a circular or elliptical path inside given bounds, centered on the box or on one of its
 * corners. geometryType 4 centers the path, while 0, 2 and 3 pick the top-left, bottom-left and
 * bottom-right corners. Any other type uses the top-right corner. With pathMode 1 the ellipse
 * spans the bounds, or twice the bounds around the corner; otherwise a circle is drawn.
 */
public class ShapeGeometry {
    public int pathMode = 0;
    public float angle = 0.0F;
    /** Set when the gradient angle is kept as is under a rotated shape (the painters then leave it). */
    public boolean hidden;
    public GradientStopList padding = new GradientStopList();
    public int geometryType = 4;

    public final Path2 createPath(Bounds bounds) {
        return toPath(bounds);
    }

    /**
     * createPath only delegates here, and both are final, so subclasses cannot change the
     * geometry.
     */
    public final Path2 toPath(Bounds bounds) {
        Path2 path = new Path2();
        if (this.geometryType == 4) {
            if (this.pathMode == 1) {
                path.addEllipse(bounds);
            } else {
                // Circle around the center that passes through the corners.
                float radius = (float)Math.sqrt(bounds.height / 2.0F * bounds.height / 2.0F + Calculations.scaleQuotientRatio(bounds.width, 2.0F, bounds.width, 2.0F));
                path.addEllipseAt(bounds.x + bounds.width / 2.0F - radius, bounds.y + bounds.height / 2.0F - radius, radius * 2.0F, radius * 2.0F);
            }
        } else {
            FloatPoint point;
            if (this.geometryType == 2) {
                point = new FloatPoint(bounds.x, bounds.bottom());
            } else if (this.geometryType == 3) {
                point = new FloatPoint(bounds.right(), bounds.bottom());
            } else if (this.geometryType == 0) {
                point = new FloatPoint(bounds.x, bounds.y);
            } else {
                point = new FloatPoint(bounds.right(), bounds.y);
            }

            // Around a corner, the ellipse has radii equal to the width and height, so it passes
            // through the two neighbouring corners of the box.
            if (this.pathMode == 1) {
                Bounds arcBounds = Bounds.createEmpty();
                arcBounds.x = point.x - bounds.width;
                arcBounds.y = point.y - bounds.height;
                arcBounds.width = bounds.width * 2.0F;
                arcBounds.height = bounds.height * 2.0F;
                path.addEllipse(arcBounds);
            } else {
                // The radius is the box diagonal, so the circle reaches the opposite corner. For
                // example, a corner at (0,0) with a width of 6 and a height of 8 gives a radius of
                // 10 and the circle (-10,-10,20,20).
                float radius = (float)Math.sqrt(bounds.height * bounds.height + bounds.width * bounds.width);
                path.addEllipseAt(point.x - radius, point.y - radius, radius * 2.0F, radius * 2.0F);
            }
        }

        return path;
    }
}
