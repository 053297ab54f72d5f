/*
 * Computes an elliptical arc around the frame centre from angle adj1 to angle adj2 and emits it
 * twice. The first subpath closes back through the centre, and the second, of kind 5, is the open
 * arc alone; the bounds are fitted to the swept part. Angles use units in which 21600000 is one
 * full turn, as the wrap of the sweep shows.
 */
package app.shape.preset;

import app.shape.preset.Geometry.AdjustValues;
import app.shape.preset.Geometry.Adjustable;
import app.wmf.math.ValueConverter;

public class ChordShape3 extends PresetGeometry {
    public ChordShape3(ShapeTransform frame) {
        super(frame);
    }

    @Override
    public void initAdjustValues(Adjustable val) {
        AdjustValues adj = (AdjustValues) val;
        adj.values.add("adj1", 16200000.0);
        adj.values.add("adj2", 0.0);
    }

    @Override
    public GeometryPath getPaths() {
        double a = Geometry.clamp(0, ((AdjustValues) getAdjustValues()).getAdjust("adj1"), 21599999);
        double a1 = Geometry.clamp(0, ((AdjustValues) getAdjustValues()).getAdjust("adj2"), 21599999);
        // With the defaults swAng is 0 - 16200000 = -16200000, and its wrapped alternative,
        // 21600000 + swAng, is 5400000, a quarter turn.
        double swAng = 0 + a1 - a;
        double swAng1 = Geometry.selectIfPositive(swAng, swAng, 21600000 + swAng);
        // x, y and x1, y1 are the start and end points on the ellipse relative to the centre; x2,
        // y2 and x3, y3 shift them into frame coordinates.
        double dx = Geometry.scaledSin(frame.size.width / 2.0, a);
        double dy = Geometry.scaledCos(frame.size.height / 2.0, a);
        double x = Geometry.projectX(frame.size.width / 2.0, dy, dx);
        double y = Geometry.sinAngleScaled(frame.size.height / 2.0, dy, dx);
        double dx1 = Geometry.scaledSin(frame.size.width / 2.0, a1);
        double dy1 = Geometry.scaledCos(frame.size.height / 2.0, a1);
        double x1 = Geometry.projectX(frame.size.width / 2.0, dy1, dx1);
        double y1 = Geometry.sinAngleScaled(frame.size.height / 2.0, dy1, dx1);
        double x2 = 0 + frame.size.width / 2.0 + x;
        double y2 = 0 + frame.size.height / 2.0 + y;
        double x3 = 0 + frame.size.width / 2.0 + x1;
        double y3 = 0 + frame.size.height / 2.0 + y1;
        double hR = 0 + swAng1;
        double l = ValueConverter.maxDouble(x2, x3);
        // Each bound compares the sweep hR with the angular distance from a to a fixed angle (0,
        // 5400000, 10800000 or 16200000, the distance wrapped by a full turn when not positive).
        // It then picks either a frame edge or the extreme of the two endpoints.
        double r = Geometry.selectIfPositive(hR - (21600000 - a), frame.size.width, l);
        double d = 5400000 - a;
        double b = hR - Geometry.selectIfPositive(d, d, 27000000 - a);
        double t = ValueConverter.maxDouble(y2, y3);
        double b2 = Geometry.selectIfPositive(b, frame.size.height, t);
        // d, l and t are reused for the remaining sides; r and b2 have already consumed their
        // earlier values.
        d = 10800000 - a;
        l = hR - Geometry.selectIfPositive(d, d, 32400000 - a);
        l = Geometry.selectIfPositive(l, 0.0, ValueConverter.minDouble(x2, x3));
        d = 16200000 - a;
        t = hR - Geometry.selectIfPositive(d, d, 37800000 - a);
        t = Geometry.selectIfPositive(t, 0.0, ValueConverter.minDouble(y2, y3));
        GeometryPath path = new GeometryPath(frame);
        Extent size = frame.size;
        path.startSubPath(size.width, size.height, 0, false, false);
        path.lineTo(x2, y2);
        path.arcTo(frame.size.height / 2.0, frame.size.width / 2.0, a, swAng1);
        path.moveTo(frame.size.width / 2.0, frame.size.height / 2.0);
        path.close();
        Extent size1 = frame.size;
        path.startSubPath(size1.width, size1.height, 5, false, true);
        path.lineTo(x2, y2);
        path.arcTo(frame.size.height / 2.0, frame.size.width / 2.0, a, swAng1);
        path.bounds = new BoundsRect(l, t, r, b2);
        return path;
    }
}
