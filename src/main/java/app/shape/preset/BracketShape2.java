/*
 * Draws a fixed preset that has no adjustment values. It builds one subpath that starts at
 * (width/2, height/4) and runs through two cubic Bézier segments back to that same point. Their
 * control points reach past both side edges and above the top. Before each curve is appended,
 * every point coordinate is checked for NaN, and a NaN throws ArgumentOutOfRangeException naming
 * "x" or "y". The bounds are a fixed inner rectangle of the box.
 */
package app.shape.preset;

import app.shape.preset.Geometry.Adjustable;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public class BracketShape2 extends PresetGeometry {
    public BracketShape2(ShapeTransform transform) { super(transform); }

    @Override
    public void initAdjustValues(Adjustable adjustible) {
    }

    @Override
    public GeometryPath getPaths() {
        // midbx4 exceeds half the width, so x2 is negative and x4 lies past the right edge: width
        // 48 gives midbx4 = 49, x2 = -25 and x4 = 73.
        double midbx4 = 49d * transform.size.width / 48d;
        // With width 48, midbx2 = 10, giving x3 = 34 and x5 = 14.
        double midbx2 = 10d * transform.size.width / 48d;
        double x2 = transform.size.width / 2d + 0d - midbx4;
        double x3 = transform.size.width / 2d + midbx2 - 0d;
        double x4 = transform.size.width / 2d + midbx4 - 0d;
        double x5 = transform.size.width / 2d + 0d - midbx2;
        // y1 is negative, so the control points lie above the box: height 30 gives -10.
        double y1 = 0d - transform.size.height / 3d;
        double left = 1d * transform.size.width / 6d;
        double right = transform.size.width * 5d / 6d;
        double bottom = transform.size.height * 2d / 3d;

        GeometryPath path = new GeometryPath(transform);
        path.startSubPath(transform.size.width, transform.size.height, 0, false, true);
        // This point is both where the first curve starts and where the second one ends.
        path.lineTo(transform.size.width / 2d, transform.size.height / 4d);

        // every control and end point must be a number
        if (Double.isNaN(x3)) throw new ArgumentOutOfRangeException("x");
        if (Double.isNaN(y1)) throw new ArgumentOutOfRangeException("y");
        double y2 = transform.size.height / 4d;
        if (Double.isNaN(x4)) throw new ArgumentOutOfRangeException("x");
        if (Double.isNaN(y2)) throw new ArgumentOutOfRangeException("y");
        double x6 = transform.size.width / 2d;
        double y3 = transform.size.height;
        if (Double.isNaN(x6)) throw new ArgumentOutOfRangeException("x");
        if (Double.isNaN(y3)) throw new ArgumentOutOfRangeException("y");
        // currentPath is fetched after the lineTo, so the curve extends the same subpath.
        PathBuilder first = path.currentPath();
        Point2D p1 = new Point2D();
        p1.xPos = x3;
        p1.yPos = y1;
        Point2D p2 = new Point2D();
        p2.xPos = x4;
        p2.yPos = y2;
        Point2D p3 = new Point2D();
        p3.xPos = x6;
        p3.yPos = y3;
        // Curve from (w/2, h/4) through (x3, y1) and (x4, h/4), ending at the bottom middle (w/2,
        // h).
        first.cubicTo(p1, p2, p3);

        double y4 = transform.size.height / 4d;
        if (Double.isNaN(x2)) throw new ArgumentOutOfRangeException("x");
        if (Double.isNaN(y4)) throw new ArgumentOutOfRangeException("y");
        if (Double.isNaN(x5)) throw new ArgumentOutOfRangeException("x");
        if (Double.isNaN(y1)) throw new ArgumentOutOfRangeException("y");
        double x7 = transform.size.width / 2d;
        double y5 = transform.size.height / 4d;
        if (Double.isNaN(x7)) throw new ArgumentOutOfRangeException("x");
        if (Double.isNaN(y5)) throw new ArgumentOutOfRangeException("y");
        PathBuilder second = path.currentPath();
        Point2D p4 = new Point2D();
        p4.xPos = x2;
        p4.yPos = y4;
        Point2D p5 = new Point2D();
        p5.xPos = x5;
        p5.yPos = y1;
        Point2D p6 = new Point2D();
        p6.xPos = x7;
        p6.yPos = y5;
        // Mirror curve from the bottom middle through (x2, h/4) and (x5, y1), back to the starting
        // point.
        second.cubicTo(p4, p5, p6);
        path.close();

        double top = transform.size.height / 4d;
        // For a 48 by 30 box the bounds are (8, 7.5) to (40, 20).
        path.bounds = new BoundsRect(left, top, right, bottom);
        return path;
    }
}
