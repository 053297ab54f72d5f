/*
 * Builds a fixed outline with no adjust values, drawn in a 21600-unit square that is tied to the
 * shape's real size only through the returned bounds. getPaths emits three subpaths in turn: one
 * started with mode 0 that holds three closed outlines, then two started with mode 5 that retrace
 * the same points, the first of those passing true as its last flag. The bounds come from the
 * shape's size scaled by the same ratios.
 */
package app.shape.preset;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public class FrameShapeBuilder extends PresetGeometry {
    public FrameShapeBuilder(ShapeTransform transform) {
        super(transform);
    }

    @Override
    public GeometryPath getPaths() {
        ShapeTransform transform2 = transform;
        // h1, h2 and w1 map the path coordinates 3675, 20782 and 18595 onto the real size; for
        // example, a 43200-high shape gives h1 = 7350 and h2 = 41564.
        double h1 = (transform2.size.height * 3675.0d) / 21600.0d;
        double h2 = (transform2.size.height * 20782.0d) / 21600.0d;
        double w1 = (transform2.size.width * 18595.0d) / 21600.0d;
        GeometryPath path = new GeometryPath(transform2);
        // Path coordinates are given in a 21600 x 21600 space
        path.startSubPath(21600.0d, 21600.0d, 0, false, false);
        // The first outline starts at (0, 20782), curves to (18595, 18022) through controls at x
        // 9298, then runs up to (18595, 3675) and across to (0, 3675) before closing.
        path.lineTo(0.0d, 20782.0d);
        double curve1ControlX = 0.0d + 9298.0d;
        Point2D curve1Control1 = new Point2D(curve1ControlX, 0.0d + 23542.0d);
        Point2D curve1Control2 = new Point2D(curve1ControlX, 0.0d + 18022.0d);
        Point2D curve1End = new Point2D(0.0d + 18595.0d, 0.0d + 18022.0d);
        path.currentSubPath().cubicTo(curve1Control1, curve1Control2, curve1End);
        path.moveTo(0.0d + 18595.0d, 0.0d + 3675.0d);
        path.moveTo(0.0d, 0.0d + 3675.0d);
        path.close();
        // The second outline goes from (1532, 3675) up to y 1815, across to x 20000, down to y
        // 16252, makes a short curve to (18595, 16352) and returns up to (18595, 3675).
        path.lineTo(0.0d + 1532.0d, 0.0d + 3675.0d);
        path.moveTo(0.0d + 1532.0d, 0.0d + 1815.0d);
        path.moveTo(0.0d + 20000.0d, 0.0d + 1815.0d);
        path.moveTo(0.0d + 20000.0d, 0.0d + 16252.0d);
        double curve2ControlX = 0.0d + 19298.0d;
        Point2D curve2Control1 = new Point2D(curve2ControlX, 0.0d + 16252.0d);
        Point2D curve2Control2 = new Point2D(0.0d + 18595.0d, 0.0d + 16352.0d);
        Point2D curve2End = new Point2D(0.0d + 18595.0d, 0.0d + 16352.0d);
        path.currentSubPath().cubicTo(curve2Control1, curve2Control2, curve2End);
        path.moveTo(0.0d + 18595.0d, 0.0d + 3675.0d);
        path.close();
        // The third outline goes from (2972, 1815) to the top edge, across to x 21600, down to y
        // 14392, curves to (20000, 14467) and returns up to (20000, 1815).
        path.lineTo(0.0d + 2972.0d, 0.0d + 1815.0d);
        path.moveTo(0.0d + 2972.0d, 0.0d);
        path.moveTo(0.0d + 21600.0d, 0.0d);
        path.moveTo(0.0d + 21600.0d, 0.0d + 14392.0d);
        double curve3ControlX = 0.0d + 20800.0d;
        Point2D curve3Control1 = new Point2D(curve3ControlX, 0.0d + 14392.0d);
        Point2D curve3Control2 = new Point2D(0.0d + 20000.0d, 0.0d + 14467.0d);
        Point2D curve3End = new Point2D(0.0d + 20000.0d, 0.0d + 14467.0d);
        path.currentSubPath().cubicTo(curve3Control1, curve3Control2, curve3End);
        path.moveTo(0.0d + 20000.0d, 0.0d + 1815.0d);
        path.close();
        // Retraces the first outline with mode 5 and a true last flag, but its curve runs the
        // other way, from (18595, 18022) back to (0, 20782).
        path.startSubPath(21600.0d, 21600.0d, 5, false, true);
        path.lineTo(0.0d, 0.0d + 3675.0d);
        path.moveTo(0.0d + 18595.0d, 0.0d + 3675.0d);
        path.moveTo(0.0d + 18595.0d, 0.0d + 18022.0d);
        double curve4ControlX = 0.0d + 9298.0d;
        Point2D curve4Control1 = new Point2D(curve4ControlX, 0.0d + 18022.0d);
        Point2D curve4Control2 = new Point2D(curve4ControlX, 0.0d + 23542.0d);
        Point2D curve4End = new Point2D(0.0d, 0.0d + 20782.0d);
        path.currentSubPath().cubicTo(curve4Control1, curve4Control2, curve4End);
        path.close();
        // The second and third outlines are repeated here, with no close after either curve.
        path.lineTo(0.0d + 1532.0d, 0.0d + 3675.0d);
        path.moveTo(0.0d + 1532.0d, 0.0d + 1815.0d);
        path.moveTo(0.0d + 20000.0d, 0.0d + 1815.0d);
        path.moveTo(0.0d + 20000.0d, 0.0d + 16252.0d);
        double curve5ControlX = 0.0d + 19298.0d;
        Point2D curve5Control1 = new Point2D(curve5ControlX, 0.0d + 16252.0d);
        Point2D curve5Control2 = new Point2D(0.0d + 18595.0d, 0.0d + 16352.0d);
        Point2D curve5End = new Point2D(0.0d + 18595.0d, 0.0d + 16352.0d);
        path.currentSubPath().cubicTo(curve5Control1, curve5Control2, curve5End);
        path.lineTo(0.0d + 2972.0d, 0.0d + 1815.0d);
        path.moveTo(0.0d + 2972.0d, 0.0d);
        path.moveTo(0.0d + 21600.0d, 0.0d);
        path.moveTo(0.0d + 21600.0d, 0.0d + 14392.0d);
        double curve6ControlX = 0.0d + 20800.0d;
        Point2D curve6Control1 = new Point2D(curve6ControlX, 0.0d + 14392.0d);
        Point2D curve6Control2 = new Point2D(0.0d + 20000.0d, 0.0d + 14467.0d);
        Point2D curve6End = new Point2D(0.0d + 20000.0d, 0.0d + 14467.0d);
        path.currentSubPath().cubicTo(curve6Control1, curve6Control2, curve6End);
        // The last subpath walks the whole outer edge in one closed run: the bottom curve, the two
        // short step curves from x 18595 to 20000 and from 20000 to 21600, then back along the top
        // steps to (0, 3675).
        path.startSubPath(21600.0d, 21600.0d, 5, false, false);
        path.lineTo(0.0d, 0.0d + 20782.0d);
        double curve7ControlX = 0.0d + 9298.0d;
        Point2D curve7Control1 = new Point2D(curve7ControlX, 0.0d + 23542.0d);
        Point2D curve7Control2 = new Point2D(curve7ControlX, 0.0d + 18022.0d);
        Point2D curve7End = new Point2D(0.0d + 18595.0d, 0.0d + 18022.0d);
        path.currentSubPath().cubicTo(curve7Control1, curve7Control2, curve7End);
        path.moveTo(0.0d + 18595.0d, 0.0d + 16352.0d);
        double curve8ControlX = 0.0d + 18595.0d;
        Point2D curve8Control1 = new Point2D(curve8ControlX, 0.0d + 16352.0d);
        Point2D curve8Control2 = new Point2D(0.0d + 19298.0d, 0.0d + 16252.0d);
        Point2D curve8End = new Point2D(0.0d + 20000.0d, 0.0d + 16252.0d);
        path.currentSubPath().cubicTo(curve8Control1, curve8Control2, curve8End);
        path.moveTo(0.0d + 20000.0d, 0.0d + 14467.0d);
        double curve9ControlX = 0.0d + 20000.0d;
        Point2D curve9Control1 = new Point2D(curve9ControlX, 0.0d + 14467.0d);
        Point2D curve9Control2 = new Point2D(0.0d + 20800.0d, 0.0d + 14392.0d);
        Point2D curve9End = new Point2D(0.0d + 21600.0d, 0.0d + 14392.0d);
        path.currentSubPath().cubicTo(curve9Control1, curve9Control2, curve9End);
        path.moveTo(0.0d + 21600.0d, 0.0d);
        path.moveTo(0.0d + 2972.0d, 0.0d);
        path.moveTo(0.0d + 2972.0d, 0.0d + 1815.0d);
        path.moveTo(0.0d + 1532.0d, 0.0d + 1815.0d);
        path.moveTo(0.0d + 1532.0d, 0.0d + 3675.0d);
        path.moveTo(0.0d, 0.0d + 3675.0d);
        path.close();
        // Bounds use the scaled h1, h2 and w1 rather than the full size, so for a 21600-square
        // shape they are 0, 3675, 18595 and 20782.
        path.bounds = new BoundsRect(0.0d, h1, w1, h2);
        return path;
    }

    /**
     * Leaves the adjust values untouched, since no step of getPaths reads one.
     */
    @Override
    public void initAdjustValues(Geometry.Adjustable adjustVals) {
    }
}
