/*
 * Draws a fixed design with no adjust values: a full-frame rectangle plus a triangle and a bar
 * centred vertically, all sized from three eighths of the value ValueConverter.minDouble gives for
 * the frame sides. The triangle and bar are added to sub-paths started with 0, 1 and 5, and a last
 * sub-path started with 5 holds the rectangle again. close only flags a piece, so several pieces
 * share one sub-path.
 */
package app.shape.preset;

import app.wmf.math.ValueConverter;

public class FrameGeometry2 extends PresetGeometry {
    public FrameGeometry2(ShapeTransform m) {
        super(m);
    }

    @Override
    public void initAdjustValues(Geometry.Adjustable defaultValues) {
    }

    @Override
    public GeometryPath getPaths() {
        Extent e = frame.size;
        // Names ending in y hold x positions and names ending in x hold y positions: a2x and a3x
        // sit a1x above and below h / 2, while a1y and a2y sit a1x left and right of w / 2.
        double a1x = ValueConverter.minDouble(e.height, e.width) * 3.0 / 8.0;
        Extent e1 = frame.size;
        double h = e1.height;
        double a2x = h / 2.0 + 0.0 - a1x;
        double a3x = h / 2.0 + a1x - 0.0;
        double w = e1.width;
        double a1y = w / 2.0 + 0.0 - a1x;
        // For a 100x100 frame with a smaller side of 100: a1x=37.5, the y span is 12.5..87.5, a1y=12.5,
        // a4y=68.75, a5y=78.125 and a2y=87.5.
        double a3y = ValueConverter.minDouble(h, w) * 3.0 / 4.0;
        double a4y = 3.0 * a3y / 4.0 + a1y - 0.0;
        GeometryPath p1 = new GeometryPath(frame);
        Extent e2 = frame.size;
        double a2y = w / 2.0 + a1x - 0.0;
        p1.startSubPath(e2.width, e2.height, 0, false, false);
        p1.lineTo(0.0, 0.0);
        p1.moveTo(frame.size.width, 0.0);
        Extent e3 = frame.size;
        p1.moveTo(e3.width, e3.height);
        p1.moveTo(0.0, frame.size.height);
        p1.close();
        // The triangle has its tip at (a4y, h / 2) and its base on x = a1y from a2x to a3x; the
        // bar that follows spans a5y to a2y across the same heights.
        p1.lineTo(a4y, frame.size.height / 2.0);
        p1.moveTo(a1y, a2x);
        p1.moveTo(a1y, a3x);
        p1.close();
        double a5y = a3y * 7.0 / 8.0 + a1y - 0.0;
        p1.lineTo(a5y, a2x);
        p1.moveTo(a2y, a2x);
        p1.moveTo(a2y, a3x);
        p1.moveTo(a5y, a3x);
        p1.close();
        Extent e4 = frame.size;
        p1.startSubPath(e4.width, e4.height, 1, false, false);
        p1.lineTo(a4y, frame.size.height / 2.0);
        p1.moveTo(a1y, a2x);
        p1.moveTo(a1y, a3x);
        p1.close();
        p1.lineTo(a5y, a2x);
        p1.moveTo(a2y, a2x);
        p1.moveTo(a2y, a3x);
        p1.moveTo(a5y, a3x);
        p1.close();
        Extent e5 = frame.size;
        p1.startSubPath(e5.width, e5.height, 5, false, true);
        p1.lineTo(a4y, frame.size.height / 2.0);
        p1.moveTo(a1y, a3x);
        p1.moveTo(a1y, a2x);
        p1.close();
        p1.lineTo(a5y, a2x);
        p1.moveTo(a2y, a2x);
        p1.moveTo(a2y, a3x);
        p1.moveTo(a5y, a3x);
        p1.close();
        Extent e6 = frame.size;
        p1.startSubPath(e6.width, e6.height, 5, false, true);
        p1.lineTo(0.0, 0.0);
        p1.moveTo(frame.size.width, 0.0);
        Extent e7 = frame.size;
        p1.moveTo(e7.width, e7.height);
        p1.moveTo(0.0, frame.size.height);
        p1.close();
        Extent e8 = frame.size;
        double w2 = e8.width;
        double h2 = e8.height;
        p1.bounds = new BoundsRect(0.0, 0.0, w2, h2);
        return p1;
    }
}
