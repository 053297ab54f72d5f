/*
 * Builds four sub-paths from one adjust value that sets an inset a1 from the top and right edges.
 * The sub-paths started with 0, 2 and 4 are closed pieces that together cover the outline: a
 * lower-left rectangle, a right quadrilateral and a top quadrilateral, all meeting at (a1x, a1).
 * The one started with 5 traces the six-point outline and then adds the inner edges that meet at
 * that point.
 */
package app.shape.preset;

import app.wmf.math.ValueConverter;

public class FoldedCornerGeometry extends PresetGeometry {
    public FoldedCornerGeometry(ShapeTransform m) {
        super(m);
    }

    @Override
    public void initAdjustValues(Geometry.Adjustable defaultValues) {
        ((Geometry.AdjustValues) defaultValues).values.add("adj", 25000.0);
    }

    @Override
    public GeometryPath getPaths() {
        double adj = Geometry.clamp(0.0, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj"), 100000.0);
        Extent e = frame.size;
        // With a 100x100 frame and adj = 25000, a1 = 25, a1x = 75 and a1y = 75, so the shared
        // corner is (75, 25).
        double a1 = ValueConverter.maxDouble(e.height, e.width) * adj / 100000.0;
        ShapeTransform transform = frame;
        Extent e1 = transform.size;
        double a1y = e1.height + 0.0 - a1;
        double a1x = e1.width + 0.0 - a1;
        GeometryPath p1 = new GeometryPath(transform);
        Extent e2 = frame.size;
        p1.startSubPath(e2.width, e2.height, 0, false, false);
        p1.lineTo(0.0, a1);
        p1.moveTo(a1x, a1);
        p1.moveTo(a1x, frame.size.height);
        p1.moveTo(0.0, frame.size.height);
        p1.close();
        Extent e3 = frame.size;
        p1.startSubPath(e3.width, e3.height, 2, false, false);
        p1.lineTo(a1x, a1);
        p1.moveTo(frame.size.width, 0.0);
        p1.moveTo(frame.size.width, a1y);
        p1.moveTo(a1x, frame.size.height);
        p1.close();
        Extent e4 = frame.size;
        p1.startSubPath(e4.width, e4.height, 4, false, false);
        p1.lineTo(0.0, a1);
        p1.moveTo(a1, 0.0);
        p1.moveTo(frame.size.width, 0.0);
        p1.moveTo(a1x, a1);
        p1.close();
        Extent e5 = frame.size;
        p1.startSubPath(e5.width, e5.height, 5, false, true);
        p1.lineTo(0.0, a1);
        p1.moveTo(a1, 0.0);
        p1.moveTo(frame.size.width, 0.0);
        p1.moveTo(frame.size.width, a1y);
        p1.moveTo(a1x, frame.size.height);
        p1.moveTo(0.0, frame.size.height);
        p1.close();
        // After the close, lineTo begins an open run in the same sub-path from (0, a1) through
        // (a1x, a1) to (w, 0), then a separate segment from (a1x, a1) down to (a1x, h).
        p1.lineTo(0.0, a1);
        p1.moveTo(a1x, a1);
        p1.moveTo(frame.size.width, 0.0);
        p1.lineTo(a1x, a1);
        p1.moveTo(a1x, frame.size.height);
        double h = frame.size.height;
        p1.bounds = new BoundsRect(0.0, a1, a1x, h);
        return p1;
    }
}
