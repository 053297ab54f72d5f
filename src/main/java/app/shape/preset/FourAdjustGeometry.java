/*
 * Builds a single outline from four adjustments, each read as parts of 100000 of the shorter frame
 * side. The clamping order matters. adj2 is clamped first because adj1 may not exceed twice its
 * value. adj4 comes last because its limit depends on x1 and y1, which adj1, adj2 and adj3
 * produce.
 */
package app.shape.preset;

import app.wmf.math.ValueConverter;
import app.shape.preset.Geometry.AdjustValues;
import app.shape.preset.Geometry.Adjustable;

public class FourAdjustGeometry extends PresetGeometry {

	@Override
    public void initAdjustValues(final Adjustable value) {
		AdjustValues v = (AdjustValues) value;
		v.values.add("adj1", 25000.0);
		v.values.add("adj2", 25000.0);
		v.values.add("adj3", 25000.0);
		v.values.add("adj4", 43750.0);
    }

    public FourAdjustGeometry(ShapeTransform context) {
        super(context);
    }

    @Override
    public GeometryPath getPaths() {
        double adj2min = 0.0;
        double adj2max = 50000.0;
        double adj2val = Geometry.clamp(adj2min, ((AdjustValues)getAdjustValues()).getAdjust("adj2"), adj2max);

        double adj1min = 0.0;
        // For example, adj2 = 25000 lets adj1 reach 50000.
        double adj1max = 2 * adj2val;
        double adj1val = Geometry.clamp(adj1min, ((AdjustValues)getAdjustValues()).getAdjust("adj1"), adj1max);

        double adj3min = 0.0;
        double adj3max = 50000.0;
        double adj3val = Geometry.clamp(adj3min, ((AdjustValues)getAdjustValues()).getAdjust("adj3"), adj3max);

        // Adjust values are parts of 100000 of minDouble(height, width). For example, 25000 of 200
        // gives x2 = 50.
        double x2 = ValueConverter.minDouble(context.size.height, context.size.width) * adj1val / 100000.0;
        double y0 = ValueConverter.minDouble(context.size.height, context.size.width) * adj2val / 100000.0;
        // y1 sits half of x2 above y0. With a 200x200 frame and the defaults, x2 = 50, y0 = 50, y1
        // = 25 and x1 = 50.
        double y1 = y0 + 0.0 - 1.0 * x2 / 2.0;
        double x1 = ValueConverter.minDouble(context.size.height, context.size.width) * adj3val / 100000.0;

        // the upper limit of adj4 depends on the space left by the other adjustments
        double adjmin = 0;
        // For the 200x200 defaults this is min(150, 175) * 100000 / 200 = 75000. That admits adj4
        // = 43750, which gives x3x2 = 87.5.
        double adjmax = ValueConverter.minDouble(context.size.width + 0.0 - x1, context.size.height + 0.0 - y1) * 100000.0 / ValueConverter.minDouble(context.size.height, context.size.width);
        double adjval = Geometry.clamp(adjmin, ((AdjustValues)getAdjustValues()).getAdjust("adj4"), adjmax);
        double x3x2 = ValueConverter.minDouble(context.size.height, context.size.width) * adjval / 100000.0;

        // dx is never negative. It is x3x2 - x2 when adj4 gives more than x2, and 0 otherwise.
        double dx = ValueConverter.maxDouble(x3x2 + 0.0 - x2, 0.0);

        // For the same frame, x4 = 150, y2 = 75 and dx = 87.5 - 50 = 37.5. The band from y1 to y2
        // is x2 tall and centred on y0.
        double x4 = context.size.width + 0.0 - x1;
        double y2 = y1 + x2 - 0.0;

        GeometryPath a;
        a = new GeometryPath(context);
        a.startSubPath(context.size.width, context.size.height, 0, false, true);
        a.lineTo(0.0, context.size.height);
        a.moveTo(0.0, y1 + x3x2 - 0.0);
        // The outer corner arc uses x3x2 as both radii.
        a.arcTo(x3x2, x3x2, 10800000, 5400000);
        a.moveTo(x4, y1);
        a.moveTo(x4, 0.0);
        a.moveTo(context.size.width, y0);
        a.moveTo(x4, y2 + y1 - 0.0);
        a.moveTo(x4, y2);
        a.moveTo(x2 + dx - 0.0, y2);
        // The inner arc uses dx as both radii, so it has zero size when adj4 gives no more than
        // x2.
        a.arcTo(dx, dx, 16200000, -5400000);
        a.moveTo(x2, context.size.height);
        a.close();
        // Text bounds cover the whole frame.
        a.bounds = new BoundsRect(0.0, 0.0, context.size.width, context.size.height);
        return a;
    }
}
