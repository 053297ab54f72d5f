/*
 * Derives a chain of clamped adjustment values and converts them into offsets of the shorter side.
 * adj2 comes first, then adj1 limited by adj2, adj3 limited by adj1, adj5 raised to cover adj1 +
 * adj3, and adj4 capped by the derived x2. Each clamp reads values computed before it, so the
 * order of the statements matters. The resulting corner radius x3 and inner radius are used in a
 * single closed subpath whose bounds are the full box.
 */
package app.shape.preset;

import app.collections2.SortedDictionary;
import app.shape.preset.Geometry.AdjustValues;
import app.shape.preset.Geometry.Adjustable;
import app.wmf.math.ValueConverter;

public class HalfFrameShape2 extends PresetGeometry {
    public HalfFrameShape2(ShapeTransform transform) { super(transform); }

    @Override
    public void initAdjustValues(Adjustable adjustible) {
        // Defaults: adj1, adj2 and adj3 are 25000, adj4 is 43750 and adj5 is 75000.
        AdjustValues values = (AdjustValues) adjustible;
        SortedDictionary<String, Double> map = values.values;
        Double value = 25000d;
        map.add("adj1", value);
        values.values.add("adj2", value);
        values.values.add("adj3", value);
        values.values.add("adj4", 43750d);
        values.values.add("adj5", 75000d);
    }

    @Override
    public GeometryPath getPaths() {
        // adj2 is limited to 0..25000, and adj1 may then be at most twice adj2.
        double adj2 = Geometry.clamp(0d, ((AdjustValues) getAdjustValues()).getAdjust("adj2"), 25000d);
        double adj1 = Geometry.clamp(0d, ((AdjustValues) getAdjustValues()).getAdjust("adj1"), 2d * adj2 / 1d);
        // Keeps (adj1 + adj3) * shorterSide / height at or below 100000, so the two bands fit
        // inside the height together.
        double adj3 = Geometry.clamp(0d, ((AdjustValues) getAdjustValues()).getAdjust("adj3"),
                (100000d - ValueConverter.minDouble(transform.size.height, transform.size.width) * adj1 / transform.size.height)
                        * transform.size.height / ValueConverter.minDouble(transform.size.height, transform.size.width));
        // adj5 is raised to at least (adj1 + adj3) scaled from the shorter side to the height, so
        // y1 never lies above the bands it encloses.
        double adj5 = Geometry.clamp((adj3 + adj1 - 0d) * ValueConverter.minDouble(transform.size.height, transform.size.width) / transform.size.height,
                ((AdjustValues) getAdjustValues()).getAdjust("adj5"), 100000d);
        // Offsets are parts of 100000 of the shorter side: in a 200 by 100 box, adj1 = 25000 gives
        // dx1 = 25.
        double dx1 = ValueConverter.minDouble(transform.size.height, transform.size.width) * adj1 / 100000d;
        double dx2 = ValueConverter.minDouble(transform.size.height, transform.size.width) * adj2 / 100000d;
        // x = dx2 - dx1/2: in a 200 by 100 box with adj1 = adj2 = 25000, dx1 = dx2 = 25 and x =
        // 12.5.
        double x = dx2 + 0d - dx1 * 1d / 2d;
        // With adj5 = 75000, y1 = 75, and y = 75 - 25 = 50 when adj3 = 25000.
        double y1 = adj5 * transform.size.height / 100000d;
        double y = y1 + 0d - ValueConverter.minDouble(transform.size.height, transform.size.width) * adj3 / 100000d;
        // x1 = 187.5, so x2 = min(93.75, 50) * 100000 / 100 = 50000, which is the ceiling for
        // adj4.
        double x1 = transform.size.width + 0d - x;
        double x2 = ValueConverter.minDouble(1d * x1 / 2d, y) * 100000d
                / ValueConverter.minDouble(transform.size.height, transform.size.width);
        double adj4 = Geometry.clamp(0d, ((AdjustValues) getAdjustValues()).getAdjust("adj4"), x2);
        double x3 = ValueConverter.minDouble(transform.size.height, transform.size.width) * adj4 / 100000d;
        // x3 = 43.75 with adj4 = 43750, and radius = 43.75 - 25 = 18.75; max with 0 keeps the
        // radius from going negative when dx1 exceeds x3.
        double radius = ValueConverter.maxDouble(x3 + 0d - dx1, 0d);
        // Continuing the example, w1 = 175, w2 = 150, h1 = 43.75 and h2 = 162.5.
        double w1 = transform.size.width + 0d - dx2;
        double w2 = w1 + 0d - dx2;
        double h1 = dx1 + radius - 0d;
        double h2 = w2 + x - 0d;

        GeometryPath path = new GeometryPath(transform);
        path.startSubPath(transform.size.width, transform.size.height, 0, false, true);
        path.lineTo(0d, transform.size.height);
        path.moveTo(0d, x3);
        path.arcTo(x3, x3, 10800000d, 5400000d);
        path.moveTo(x1 + 0d - x3, 0d);
        path.arcTo(x3, x3, 16200000d, 5400000d);
        path.moveTo(x1, y);
        path.moveTo(transform.size.width, y);
        path.moveTo(w1, y1);
        path.moveTo(w2, y);
        path.moveTo(h2, y);
        path.moveTo(h2, h1);
        path.arcTo(radius, radius, 0d, -5400000d);
        path.moveTo(h1, dx1);
        path.arcTo(radius, radius, 16200000d, -5400000d);
        path.moveTo(dx1, transform.size.height);
        path.close();
        path.bounds = new BoundsRect(0d, 0d, transform.size.width, transform.size.height);
        return path;
    }
}
