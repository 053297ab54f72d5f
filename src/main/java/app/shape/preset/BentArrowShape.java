/*
 * Builds a closed outline inside the frame. Its top-left and top-right corners are quarter-turn
 * arcs of radius dx1, and its bottom corners are arcs of radius dy2. It then sets an inset bounds
 * rectangle. Both radii scale with the larger frame side, and both come from the two adjust values
 * that initAdjustValues seeds.
 */
package app.shape.preset;

import app.shape.preset.Geometry.AdjustValues;
import app.shape.preset.Geometry.Adjustable;
import app.wmf.math.ValueConverter;

public class BentArrowShape extends PresetGeometry {
    public BentArrowShape(ShapeTransform frame) {
        super(frame);
    }

    @Override
    public void initAdjustValues(Adjustable val) {
        AdjustValues adj = (AdjustValues) val;
        adj.values.add("adj1", 16667.0);
        adj.values.add("adj2", 0.0);
    }

    @Override
    public GeometryPath getPaths() {
        double a1 = Geometry.clamp(0, ((AdjustValues) getAdjustValues()).getAdjust("adj1"), 50000.0);
        double a2 = Geometry.clamp(0, ((AdjustValues) getAdjustValues()).getAdjust("adj2"), 50000.0);
        double PER = 100000.0;
        // With a 200 by 100 frame and the defaults, dx1 = 16667 * 200 / 100000 ≈ 33.33 and x1 ≈
        // 166.67, while adj2 of 0 makes dy2 = 0 and y1 = 100.
        double dx1 = a1 * ValueConverter.maxDouble(frame.size.height, frame.size.width) / PER;
        double x1 = 0 + frame.size.width - dx1;
        double dy2 = a2 * ValueConverter.maxDouble(frame.size.height, frame.size.width) / PER;
        double y1 = 0 + frame.size.height - dy2;
        double dy = dx1 * 29289.0 / PER;
        double dx = dy2 * 29289.0 / PER;
        // Geometry.selectIfPositive picks dd from dy (derived from the top radius) and dx (derived
        // from the bottom radius), keyed on dx1 - dy2; in the example dy ≈ 9.76 and dx = 0.
        double dd = Geometry.selectIfPositive(dx1 - dy2, dy, dx);
        double x2 = 0 + frame.size.width - dd;
        double y2 = 0 + frame.size.height - dx;
        GeometryPath path = new GeometryPath(frame);
        Extent size = frame.size;
        path.startSubPath(size.width, size.height, 0, false, true);
        path.lineTo(dx1, 0.0);
        path.moveTo(x1, 0.0);
        path.arcTo(dx1, dx1, 16200000, 5400000);
        path.moveTo(frame.size.width, y1);
        path.arcTo(dy2, dy2, 0, 5400000);
        path.moveTo(dy2, frame.size.height);
        path.arcTo(dy2, dy2, 5400000, 5400000);
        path.moveTo(0.0, dx1);
        path.arcTo(dx1, dx1, 10800000, 5400000);
        path.close();
        path.bounds = new BoundsRect(dd, dy, x2, y2);
        return path;
    }
}
