/*
 * Builds one closed outline from three adjust values, each held between 0 and 50000 and scaled by
 * the larger frame side, so the proportions follow the longer of width and height. The outline
 * starts at the left edge at y6 and runs right along a lower band to x6. It rises to y5, then goes
 * through a peak at (x5, 0) spanning x2 to the right edge. It comes back at y5 to x14 and drops to
 * the bottom before closing. Bounds cover only the lower band, from y6 to the bottom and out to
 * x14.
 */
package app.shape.preset;

import app.collections2.SortedDictionary;
import app.wmf.math.ValueConverter;

public class TripleSegmentShape extends PresetGeometry
{

    public TripleSegmentShape(ShapeTransform transform) {
        super(transform);
    }

    @Override
    public void initAdjustValues(Adjustable avList) {
        SortedDictionary<String, Double> values = ((AdjustValues)avList).values;
        // All three keys get the same default of 25000.
        Double defaultValue = 25000.0;
        values.add("adj1", defaultValue);
        ((AdjustValues)avList).values.add("adj2", defaultValue);
        ((AdjustValues)avList).values.add("adj3", defaultValue);
    }

    @Override
    public GeometryPath getPaths() {
        double adj1 = Geometry.clamp(0.0, ((AdjustValues)super.getAdjustValues()).getAdjust("adj1"), 50000.0);
        double adj2 = Geometry.clamp(0.0, ((AdjustValues)super.getAdjustValues()).getAdjust("adj2"), 50000.0);
        double adj3 = Geometry.clamp(0.0, ((AdjustValues)super.getAdjustValues()).getAdjust("adj3"), 50000.0);
        // With width 400, height 200 and every value at 25000: the larger side is 400, giving y5 =
        // 100, x8 = 200, x2 = 200, x3 = 100, x5 = 300, x15 = 50, x6 = 250, x14 = 350, y7 = 100 and
        // y6 = 100.
        double y5 = ValueConverter.maxDouble(frame.size.height, frame.size.width) * adj3 / 100000.0;
        double x8 = ValueConverter.maxDouble(frame.size.height, frame.size.width) * adj2 / 50000.0;
        double x2 = 0.0 + frame.size.width - x8;
        double x3 = ValueConverter.maxDouble(frame.size.height, frame.size.width) * adj2 / 100000.0;
        double x5 = 0.0 + frame.size.width - x3;
        double x15 = ValueConverter.maxDouble(frame.size.height, frame.size.width) * adj1 / 200000.0;
        double x6 = x5 + 0.0 - x15;
        double x14 = x15 + x5 - 0.0;
        double y7 = ValueConverter.maxDouble(frame.size.height, frame.size.width) * adj1 / 100000.0;
        double y6 = frame.size.height + 0.0 - y7;
        GeometryPath path = new GeometryPath(frame);
        path.startSubPath(frame.size.width, frame.size.height, 0, false, true);
        path.lineTo(0.0, y6);
        path.moveTo(x6, y6);
        path.moveTo(x6, y5);
        path.moveTo(x2, y5);
        path.moveTo(x5, 0.0);
        path.moveTo(frame.size.width, y5);
        path.moveTo(x14, y5);
        path.moveTo(x14, frame.size.height);
        path.moveTo(0.0, frame.size.height);
        path.close();
        path.bounds = new BoundsRect(0.0, y6, x14, frame.size.height);
        return path;
    }

}
