/*
 * Builds one closed outline of eighteen points from four adjust values, each clamped against
 * limits that depend on the frame and on the other values. The outline is symmetric about the
 * vertical centre line. It has points at (w / 2, 0) and (w / 2, h) and arms that reach both side
 * edges between b5y and b6y. The bounds cover the full width across that arm band.
 */
package app.shape.preset;

import app.collections2.SortedDictionary;
import app.wmf.math.ValueConverter;

public class CubeGeometry extends PresetGeometry {
    public CubeGeometry(ShapeTransform m) {
        super(m);
    }

    @Override
    public void initAdjustValues(Geometry.Adjustable defaultValues) {
        // In a square frame, adj1 may reach twice adj2 and adj4 may reach 50000, so the defaults
        // 25000 and 48123 fall within the limits getPaths computes.
        Geometry.AdjustValues v = (Geometry.AdjustValues) defaultValues;
        SortedDictionary<String, Double> values = v.values;
        Double quarter = 25000.0;
        values.add("adj1", quarter);
        v.values.add("adj2", quarter);
        v.values.add("adj3", quarter);
        v.values.add("adj4", 48123.0);
    }

    @Override
    public GeometryPath getPaths() {
        Extent e = frame.size;
        double w = e.width;
        // The limits are chained: adj1 may be at most twice adj2, and adj4's limit falls as adj3
        // grows. For a 100x100 frame with the defaults, adjmax2 and adjmax3 are 50000, adj1's
        // limit is 50000, and adjmax4 = 100000 - 100 * 25000 / 50 = 50000.
        double adjmax2 = w * 50000.0 / ValueConverter.maxDouble(e.height, w);
        double adj2 = Geometry.clamp(0.0, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj2"), adjmax2);
        double adj1 = Geometry.clamp(0.0, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj1"), adj2 * 2.0 / 1.0);
        Extent e1 = frame.size;
        double h = e1.height;
        double adjmax3 = 50000.0 * h / ValueConverter.maxDouble(h, e1.width);
        double adj3 = Geometry.clamp(0.0, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj3"), adjmax3);
        Extent e2 = frame.size;
        double adjmax4 = 100000.0 - ValueConverter.maxDouble(e2.height, e2.width) * adj3 / (frame.size.height / 2.0);
        double adj4 = Geometry.clamp(0.0, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj4"), adjmax4);
        Extent e3 = frame.size;
        // Names ending in y, such as a1y, a2y, b2y and a4y, are x positions here. In a 100x100
        // frame with the defaults, a1x = 25, b1x = 12.5, a3y = 25 and b4y = 24.06, giving a1y =
        // 37.5, a2y = 25, b2y = 75, a4y = 62.5, b5y = 25.94 and b6y = 74.06.
        double a1x = ValueConverter.maxDouble(e3.height, e3.width) * adj2 / 100000.0;
        Extent e4 = frame.size;
        double b1x = ValueConverter.maxDouble(e4.height, e4.width) * adj1 / 200000.0;
        Extent e5 = frame.size;
        double w1 = e5.width;
        double a1y = w1 / 2.0 + 0.0 - b1x;
        double a2y = w1 / 2.0 + 0.0 - a1x;
        double b2y = w1 / 2.0 + a1x - 0.0;
        double a3y = ValueConverter.maxDouble(e5.height, w1) * adj3 / 100000.0;
        ShapeTransform transform = frame;
        double b3y = transform.size.height;
        double a4y = w1 / 2.0 + b1x - 0.0;
        double b4y = adj4 * b3y / 200000.0;
        double a5y = b3y + 0.0 - a3y;
        double b5y = b3y / 2.0 + 0.0 - b4y;
        GeometryPath p1 = new GeometryPath(transform);
        Extent e6 = frame.size;
        double w2 = e6.width;
        double b6y = b3y / 2.0 + b4y - 0.0;
        // The outline starts at (0, b5y) with lineTo, adds every later point with moveTo, and ends
        // with a single close.
        p1.startSubPath(w2, e6.height, 0, false, true);
        p1.lineTo(0.0, b5y);
        p1.moveTo(a1y, b5y);
        p1.moveTo(a1y, a3y);
        p1.moveTo(a2y, a3y);
        p1.moveTo(frame.size.width / 2.0, 0.0);
        p1.moveTo(b2y, a3y);
        p1.moveTo(a4y, a3y);
        p1.moveTo(a4y, b5y);
        p1.moveTo(frame.size.width, b5y);
        p1.moveTo(frame.size.width, b6y);
        p1.moveTo(a4y, b6y);
        p1.moveTo(a4y, a5y);
        p1.moveTo(b2y, a5y);
        Extent e7 = frame.size;
        p1.moveTo(e7.width / 2.0, e7.height);
        p1.moveTo(a2y, a5y);
        p1.moveTo(a1y, a5y);
        p1.moveTo(a1y, b6y);
        p1.moveTo(0.0, b6y);
        p1.close();
        double w3 = frame.size.width;
        p1.bounds = new BoundsRect(0.0, b5y, w3, b6y);
        return p1;
    }
}
