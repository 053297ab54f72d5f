package app.shape.preset;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public class FrameShapeBuilder extends PresetGeometry {
    public FrameShapeBuilder(ShapeTransform transform) {
        super(transform);
    }

    @Override
    public GeometryPath getPaths() {
        ShapeTransform transform2 = transform;
        // These use the same 21600-based constants as the path, but scaled to the shape size; they
        // feed only the bounds. For example, height 21600 gives h1 = 3675.
        double h1 = (transform2.size.height * 3675.0d) / 21600.0d;
        double h2 = (transform2.size.height * 20782.0d) / 21600.0d;
        double w1 = (transform2.size.width * 18595.0d) / 21600.0d;
        GeometryPath path = new GeometryPath(transform2);
        // Path coordinates are given in a 21600 x 21600 space
        path.startSubPath(21600.0d, 21600.0d, 0, false, false);
        path.lineTo(0.0d, 20782.0d);
        double flNum_0 = 0.0d + 9298.0d;
        // The control point y of 23542 lies past 21600, so the curve bulges below the path box;
        // its end point stays inside.
        Point2D point2DFlRef_1 = new Point2D(flNum_0, 0.0d + 23542.0d);
        Point2D point2DFlRef_2 = new Point2D(flNum_0, 0.0d + 18022.0d);
        Point2D point2DFlRef_3 = new Point2D(0.0d + 18595.0d, 0.0d + 18022.0d);
        path.currentSubPath().cubicTo(point2DFlRef_1, point2DFlRef_2, point2DFlRef_3);
        path.moveTo(0.0d + 18595.0d, 0.0d + 3675.0d);
        path.moveTo(0.0d, 0.0d + 3675.0d);
        // Closing here ends the first piece at its starting edge, before the next piece starts
        // with lineTo.
        path.close();
        path.lineTo(0.0d + 1532.0d, 0.0d + 3675.0d);
        path.moveTo(0.0d + 1532.0d, 0.0d + 1815.0d);
        path.moveTo(0.0d + 20000.0d, 0.0d + 1815.0d);
        path.moveTo(0.0d + 20000.0d, 0.0d + 16252.0d);
        double flNum_3 = 0.0d + 19298.0d;
        Point2D point2DFlRef_4 = new Point2D(flNum_3, 0.0d + 16252.0d);
        // The second control point equals the end point, so the curve flattens into its end.
        Point2D point2DFlRef_5 = new Point2D(0.0d + 18595.0d, 0.0d + 16352.0d);
        Point2D point2DFlRef_6 = new Point2D(0.0d + 18595.0d, 0.0d + 16352.0d);
        path.currentSubPath().cubicTo(point2DFlRef_4, point2DFlRef_5, point2DFlRef_6);
        path.moveTo(0.0d + 18595.0d, 0.0d + 3675.0d);
        path.close();
        path.lineTo(0.0d + 2972.0d, 0.0d + 1815.0d);
        path.moveTo(0.0d + 2972.0d, 0.0d);
        path.moveTo(0.0d + 21600.0d, 0.0d);
        path.moveTo(0.0d + 21600.0d, 0.0d + 14392.0d);
        double flNum_4 = 0.0d + 20800.0d;
        Point2D point2DFlRef_7 = new Point2D(flNum_4, 0.0d + 14392.0d);
        Point2D point2DFlRef_8 = new Point2D(0.0d + 20000.0d, 0.0d + 14467.0d);
        Point2D point2DFlRef_9 = new Point2D(0.0d + 20000.0d, 0.0d + 14467.0d);
        path.currentSubPath().cubicTo(point2DFlRef_7, point2DFlRef_8, point2DFlRef_9);
        path.moveTo(0.0d + 20000.0d, 0.0d + 1815.0d);
        path.close();
        // This subpath repeats the fill pieces' points, with the last flag true; the ordering must
        // match the filled pieces above.
        path.startSubPath(21600.0d, 21600.0d, 5, false, true);
        path.lineTo(0.0d, 0.0d + 3675.0d);
        path.moveTo(0.0d + 18595.0d, 0.0d + 3675.0d);
        path.moveTo(0.0d + 18595.0d, 0.0d + 18022.0d);
        double flNum_1 = 0.0d + 9298.0d;
        Point2D point2DFlRef_10 = new Point2D(flNum_1, 0.0d + 18022.0d);
        Point2D point2DFlRef_11 = new Point2D(flNum_1, 0.0d + 23542.0d);
        Point2D point2DFlRef_12 = new Point2D(0.0d, 0.0d + 20782.0d);
        path.currentSubPath().cubicTo(point2DFlRef_10, point2DFlRef_11, point2DFlRef_12);
        path.close();
        path.lineTo(0.0d + 1532.0d, 0.0d + 3675.0d);
        path.moveTo(0.0d + 1532.0d, 0.0d + 1815.0d);
        path.moveTo(0.0d + 20000.0d, 0.0d + 1815.0d);
        path.moveTo(0.0d + 20000.0d, 0.0d + 16252.0d);
        double flNum_5 = 0.0d + 19298.0d;
        Point2D point2DFlRef_13 = new Point2D(flNum_5, 0.0d + 16252.0d);
        Point2D point2DFlRef_14 = new Point2D(0.0d + 18595.0d, 0.0d + 16352.0d);
        Point2D point2DFlRef_15 = new Point2D(0.0d + 18595.0d, 0.0d + 16352.0d);
        path.currentSubPath().cubicTo(point2DFlRef_13, point2DFlRef_14, point2DFlRef_15);
        path.lineTo(0.0d + 2972.0d, 0.0d + 1815.0d);
        path.moveTo(0.0d + 2972.0d, 0.0d);
        path.moveTo(0.0d + 21600.0d, 0.0d);
        path.moveTo(0.0d + 21600.0d, 0.0d + 14392.0d);
        double flNum_6 = 0.0d + 20800.0d;
        Point2D point2DFlRef_16 = new Point2D(flNum_6, 0.0d + 14392.0d);
        Point2D point2DFlRef_17 = new Point2D(0.0d + 20000.0d, 0.0d + 14467.0d);
        Point2D point2DFlRef_18 = new Point2D(0.0d + 20000.0d, 0.0d + 14467.0d);
        path.currentSubPath().cubicTo(point2DFlRef_16, point2DFlRef_17, point2DFlRef_18);
        // This walks the outer contour once, from the bottom-left curve up the right steps to
        // (21600, 0), back along the top, and down to (0, 3675).
        path.startSubPath(21600.0d, 21600.0d, 5, false, false);
        path.lineTo(0.0d, 0.0d + 20782.0d);
        double flNum_2 = 0.0d + 9298.0d;
        Point2D point2DFlRef_19 = new Point2D(flNum_2, 0.0d + 23542.0d);
        Point2D point2DFlRef_20 = new Point2D(flNum_2, 0.0d + 18022.0d);
        Point2D point2DFlRef_21 = new Point2D(0.0d + 18595.0d, 0.0d + 18022.0d);
        path.currentSubPath().cubicTo(point2DFlRef_19, point2DFlRef_20, point2DFlRef_21);
        path.moveTo(0.0d + 18595.0d, 0.0d + 16352.0d);
        double flNum_7 = 0.0d + 18595.0d;
        Point2D point2DFlRef_22 = new Point2D(flNum_7, 0.0d + 16352.0d);
        Point2D point2DFlRef_23 = new Point2D(0.0d + 19298.0d, 0.0d + 16252.0d);
        Point2D point2DFlRef_24 = new Point2D(0.0d + 20000.0d, 0.0d + 16252.0d);
        path.currentSubPath().cubicTo(point2DFlRef_22, point2DFlRef_23, point2DFlRef_24);
        path.moveTo(0.0d + 20000.0d, 0.0d + 14467.0d);
        double flNum_8 = 0.0d + 20000.0d;
        Point2D point2DFlRef_25 = new Point2D(flNum_8, 0.0d + 14467.0d);
        Point2D point2DFlRef_26 = new Point2D(0.0d + 20800.0d, 0.0d + 14392.0d);
        Point2D point2DFlRef_27 = new Point2D(0.0d + 21600.0d, 0.0d + 14392.0d);
        path.currentSubPath().cubicTo(point2DFlRef_25, point2DFlRef_26, point2DFlRef_27);
        path.moveTo(0.0d + 21600.0d, 0.0d);
        path.moveTo(0.0d + 2972.0d, 0.0d);
        path.moveTo(0.0d + 2972.0d, 0.0d + 1815.0d);
        path.moveTo(0.0d + 1532.0d, 0.0d + 1815.0d);
        path.moveTo(0.0d + 1532.0d, 0.0d + 3675.0d);
        path.moveTo(0.0d, 0.0d + 3675.0d);
        path.close();
        // The bounds are in shape units, unlike the 21600-space path points, and cover only part
        // of the box.
        path.bounds = new BoundsRect(0.0d, h1, w1, h2);
        return path;
    }

    /**
     * No adjust values are added, so this geometry never changes with adjustments.
     */
    @Override
    public void initAdjustValues(Geometry.Adjustable adjustVals) {
    }
}
