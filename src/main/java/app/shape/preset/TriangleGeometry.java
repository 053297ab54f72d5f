/*
 * Builds one closed eight-point outline whose top corners are cut back by a1x and bottom corners
 * by b1x. Both cuts are scaled from ValueConverter.maxDouble of the frame sides by adjust values
 * clamped to 0 to 50000, and the bounds are inset from these cuts.
 */
package app.shape.preset;

import app.wmf.math.ValueConverter;

public class TriangleGeometry extends PresetGeometry {
    public TriangleGeometry(ShapeTransform m) {
        super(m);
    }

    @Override
    public void initAdjustValues(Geometry.Adjustable defaultValues) {
        Geometry.AdjustValues v = (Geometry.AdjustValues) defaultValues;
        // With adj2 at 0, b1x is 0, so the two outline points at each bottom corner coincide.
        v.values.add("adj1", 16667.0);
        v.values.add("adj2", 0.0);
    }

    @Override
    public GeometryPath getPaths() {
        double adj1 = Geometry.clamp(0.0, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj1"), 50000.0);
        double adj2 = Geometry.clamp(0.0, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj2"), 50000.0);
        Extent e = frame.size;
        double a1x = ValueConverter.maxDouble(e.height, e.width) * adj1 / 100000.0;
        Extent e1 = frame.size;
        double w = e1.width;
        double b1x = ValueConverter.maxDouble(e1.height, w) * adj2 / 100000.0;
        Extent e2 = frame.size;
        double a2x = e2.width + 0.0 - b1x;
        double a1y = e2.height + 0.0 - b1x;
        // a3x is half of a1x when a1x - b1x is positive, otherwise half of b1x: in a 100x100 frame
        // with the defaults, a1x = 16.667, so a3x = 8.333, a4x = 91.667 and a2y = 100.
        double a3x = Geometry.selectIfPositive(a1x + 0.0 - b1x, a1x, b1x) * 1.0 / 2.0;
        ShapeTransform transform = frame;
        Extent e3 = transform.size;
        double a4x = e3.width + 0.0 - a3x;
        double a2y = (e3.height + a1y) / 2.0;
        GeometryPath p1 = new GeometryPath(transform);
        Extent e4 = frame.size;
        p1.startSubPath(e4.width, e4.height, 0, false, true);
        p1.lineTo(a1x, 0.0);
        p1.moveTo(w + 0.0 - a1x, 0.0);
        p1.moveTo(frame.size.width, a1x);
        p1.moveTo(frame.size.width, a1y);
        p1.moveTo(a2x, frame.size.height);
        p1.moveTo(b1x, frame.size.height);
        p1.moveTo(0.0, a1y);
        p1.moveTo(0.0, a1x);
        p1.close();
        // The bounds top is a1x / 2, so with those numbers the box runs from 8.333, 8.333 to
        // 91.667, 100.
        p1.bounds = new BoundsRect(a3x, 1.0 * a1x / 2.0, a4x, a2y);
        return p1;
    }
}
