package app.shape.preset;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

/**
 * Draws a closed outline on the fixed 21600 by 21600 grid passed to startSubPath rather than on
 * context.size. It runs across the top and down the right side to 17322, then takes a cubic curve
 * back to the left edge at 20172. Only the bounds use the real size, and their bottom is scaled by
 * the same 17322 out of 21600 as the right edge. No adjust values are used.
 */
public class RectangleShape2 extends PresetGeometry {
    @Override
    public GeometryPath getPaths() {
        // On a box 432 high, r is 432*17322/21600 = 346.44, the bottom of the bounds.
        double r = context.size.height * 17322 / 21600;

        var path = new GeometryPath(context);
        path.startSubPath(21600, 21600, 0, false, true);
        path.lineTo(0, 0);
        path.moveTo(21600, 0);
        path.moveTo(21600, 17322);
        if (Double.isNaN(10800.0)) {
            throw new ArgumentOutOfRangeException("x");
        }
        if (Double.isNaN(17322.0)) {
            throw new ArgumentOutOfRangeException("y");
        }
        if (Double.isNaN(10800.0)) {
            throw new ArgumentOutOfRangeException("x");
        }
        if (Double.isNaN(23922.0)) {
            throw new ArgumentOutOfRangeException("y");
        }
        if (Double.isNaN(0.0)) {
            throw new ArgumentOutOfRangeException("x");
        }
        if (Double.isNaN(20172.0)) {
            throw new ArgumentOutOfRangeException("y");
        }
        // The cubic segment is added directly on the current sub-path builder, not through
        // GeometryPath.
        PathBuilder currentPath = path.currentSubPath();
        // The second control point, at 23922, lies below the grid, so the curve dips to about
        // 21300 near the left before rising to 20172, still inside 21600.
        Point2D b2c_x = new Point2D();
        b2c_x.xPos = 10800;
        b2c_x.yPos = 17322;
        Point2D b2c_y = new Point2D();
        b2c_y.xPos = 10800;
        b2c_y.yPos = 23922;
        Point2D b2c_end = new Point2D();
        b2c_end.xPos = 0;
        b2c_end.yPos = 20172;
        currentPath.cubicTo(b2c_x, b2c_y, b2c_end);

        path.close();
        path.bounds = new BoundsRect(0, 0, context.size.width, r);
        return path;
    }

    @Override
    public void initAdjustValues(Geometry.Adjustable av) {
        // there is no Default values
    }

    public RectangleShape2(ShapeTransform context) {
        super(context);
    }
}
