/*
 * Builds a preset outline from two adjust values, adj1 and adj2, which are passed through
 * Geometry.clamp and scaled by the frame size into ten x positions and seven y positions. getPaths
 * appends three sub-paths to one GeometryPath. The first traces an outline from straight runs and
 * arcs, the one started with 2 holds two closed pieces, and the one started with 5 runs through
 * many of the same points in the opposite order and then adds four two-point segments. Every
 * drawing call goes to the sub-path appended last, so each startSubPath decides where the points
 * after it land.
 */
package app.shape.preset;

public class BevelGeometry extends PresetGeometry {
    public BevelGeometry(ShapeTransform m) {
        super(m);
    }

    @Override
    public void initAdjustValues(Geometry.Adjustable defaultValues) {
        // These defaults sit inside the ranges getPaths passes to Geometry.clamp (adj1 0 to 33333,
        // adj2 25000 to 75000).
        Geometry.AdjustValues v = (Geometry.AdjustValues) defaultValues;
        v.values.add("adj1", 16667.0);
        v.values.add("adj2", 50000.0);
    }

    @Override
    public GeometryPath getPaths() {
        double adj1 = Geometry.clamp(0.0, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj1"), 33333.0);
        double adj2 = Geometry.clamp(25000.0, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj2"), 75000.0);
        ShapeTransform transform = frame;
        Extent e = transform.size;
        double w = e.width;
        // dx is half of adj2 per 100000 of the width: with w = 100 and adj2 = 50000, dx = 25, so
        // x1 = 25 and x2 = 75 sit a quarter of the width in from each side.
        double dx = adj2 * w / 200000.0;
        double x1 = w / 2.0 + 0.0 - dx;
        double x2 = w / 2.0 + dx - 0.0;
        // x3 to x10 are fixed fractions of w, offset from the edges or from x1 and x2; for w = 100
        // and the defaults, x3 = 87.5, x4 = 28.125, x6 = 37.5, x7 = 62.5, x8 = 34.375, x9 = 65.625
        // and x10 = 71.875.
        double x3 = w + 0.0 - w / 8.0;
        double x4 = x1 + w / 32.0 - 0.0;
        double x5 = x2 + 0.0;
        double x6 = x1 + w / 8.0 - 0.0;
        double x7 = x5 - w / 8.0;
        double x8 = x6 + 0.0 - w / 32.0;
        double h = e.height;
        double x9 = w / 32.0 + x7 - 0.0;
        // The y values scale h by adj1: with h = 100 and adj1 = 16667, dy = 16.667, y1 = 91.667,
        // y2 = 83.333, y3 = 16.667, y4 = 4.167, y5 = 95.833, y6 = 87.5 and y7 = 58.333.
        double y1 = h + 0.0 - h * adj1 / 200000.0;
        double dy = h * adj1 / 100000.0;
        double x10 = x5 - w / 32.0;
        double y2 = h + 0.0 - dy;
        double y3 = 0.0 + dy - 0.0;
        double y4 = adj1 * h / 400000.0;
        double y5 = h + 0.0 - y4;
        GeometryPath p1 = new GeometryPath(transform);
        Extent e1 = frame.size;
        double y6 = y1 + 0.0 - y4;
        double w1 = e1.width;
        double y7 = (y3 + h) / 2.0;
        // The first sub-path starts at (0, h) through lineTo and adds each later point with
        // moveTo; every arc here takes y4 and w / 32 as its first two arguments, followed by a
        // start value and a sweep.
        p1.startSubPath(w1, e1.height, 0, false, false);
        p1.lineTo(0.0, frame.size.height);
        p1.moveTo(x8, frame.size.height);
        p1.arcTo(y4, frame.size.width / 32.0, 5.4E06, -1.08E07);
        p1.moveTo(x4, y1);
        p1.arcTo(y4, frame.size.width / 32.0, 5.4E06, 1.08E07);
        p1.moveTo(x10, y2);
        p1.arcTo(y4, frame.size.width / 32.0, 1.62E07, 1.08E07);
        p1.moveTo(x9, y1);
        p1.arcTo(y4, frame.size.width / 32.0, 1.62E07, -1.08E07);
        Extent e2 = frame.size;
        p1.moveTo(e2.width, e2.height);
        p1.moveTo(x3, y7);
        p1.moveTo(frame.size.width, y3);
        p1.moveTo(x2, y3);
        p1.moveTo(x2, y4);
        p1.arcTo(y4, frame.size.width / 32.0, 0.0, -5.4E06);
        p1.moveTo(x4, 0.0);
        p1.arcTo(y4, frame.size.width / 32.0, 1.62E07, -5.4E06);
        p1.moveTo(x1, y3);
        p1.moveTo(0.0, y3);
        p1.moveTo(frame.size.width / 8.0, y7);
        p1.close();
        Extent e3 = frame.size;
        // close only flags the builder's current path and does not start a new sub-path, so the
        // lineTo after the first close begins the second piece at (x7, y5) in this same sub-path.
        p1.startSubPath(e3.width, e3.height, 2, false, false);
        p1.lineTo(x6, y5);
        p1.arcTo(y4, frame.size.width / 32.0, 0.0, -5.4E06);
        p1.moveTo(x4, y1);
        p1.arcTo(y4, frame.size.width / 32.0, 5.4E06, 1.08E07);
        p1.moveTo(x6, y2);
        p1.close();
        p1.lineTo(x7, y5);
        p1.arcTo(y4, frame.size.width / 32.0, 1.08E07, 5.4E06);
        p1.moveTo(x10, y1);
        p1.arcTo(y4, frame.size.width / 32.0, 5.4E06, -1.08E07);
        p1.moveTo(x7, y2);
        p1.close();
        Extent e4 = frame.size;
        // The third sub-path is the only one here that passes true as its last flag, and it visits
        // the outline points in roughly the reverse order of the first.
        p1.startSubPath(e4.width, e4.height, 5, false, true);
        p1.lineTo(0.0, frame.size.height);
        p1.moveTo(frame.size.width / 8.0, y7);
        p1.moveTo(0.0, y3);
        p1.moveTo(x1, y3);
        p1.moveTo(x1, y4);
        p1.arcTo(y4, frame.size.width / 32.0, 1.08E07, 5.4E06);
        p1.moveTo(x10, 0.0);
        p1.arcTo(y4, frame.size.width / 32.0, 1.62E07, 5.4E06);
        p1.moveTo(x2, y3);
        p1.moveTo(x2, y3);
        p1.moveTo(frame.size.width, y3);
        p1.moveTo(x3, y7);
        Extent e5 = frame.size;
        p1.moveTo(e5.width, e5.height);
        p1.moveTo(x9, frame.size.height);
        p1.arcTo(y4, frame.size.width / 32.0, 5.4E06, 1.08E07);
        p1.moveTo(x10, y1);
        p1.arcTo(y4, frame.size.width / 32.0, 5.4E06, -1.08E07);
        p1.moveTo(x4, y2);
        p1.arcTo(y4, frame.size.width / 32.0, 1.62E07, -1.08E07);
        p1.moveTo(x8, y1);
        p1.arcTo(y4, frame.size.width / 32.0, 1.62E07, 1.08E07);
        p1.close();
        // After the last close, four open two-point segments follow, each a lineTo start and one
        // moveTo: vertical runs at x6 and x7 between y2 and y5, and at x1 and x2 between y6 and
        // y3.
        p1.lineTo(x6, y2);
        p1.moveTo(x6, y5);
        p1.lineTo(x7, y5);
        p1.moveTo(x7, y2);
        p1.lineTo(x1, y6);
        p1.moveTo(x1, y3);
        p1.lineTo(x2, y3);
        p1.moveTo(x2, y6);
        // The bounds span x1 to x2 across and 0 to y2 down; with the numbers above that is 25, 0
        // to 75, 83.333.
        p1.bounds = new BoundsRect(x1, 0.0, x2, y2);
        return p1;
    }
}
