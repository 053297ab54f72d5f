/*
 * Builds a preset outline from two adjustments. adj1 (default 16667, clamped to 0–33333) sets
 * heights as parts of 100000 of the frame height. adj2 (default 50000, clamped to 25000–75000)
 * sets a horizontal span centred in the frame. getPaths derives about ten x positions and six y
 * positions. It then emits an outline subpath, an index-2 subpath with two closed pieces, and an
 * index-5 subpath that repeats the outline and adds four open segments. Every arc passes r and
 * width / 32 as its two radii.
 */
package app.shape.preset;

import app.shape.preset.Geometry.AdjustValues;
import app.shape.preset.Geometry.Adjustable;

public class DoubleAdjustGeometry extends PresetGeometry {
    @Override
    public void initAdjustValues(final Adjustable value) {
        AdjustValues v = (AdjustValues) value;
        v.values.add("adj1", 16667.0);
        v.values.add("adj2", 50000.0);
    }

    public DoubleAdjustGeometry(ShapeTransform context) {
        super(context);
    }

    @Override
    public GeometryPath getPaths() {

        double adj1min = 0.0;
        double adj1max = 33333.0;
        double adj1val = Geometry.clamp(adj1min, ((AdjustValues)getAdjustValues()).getAdjust("adj1"), adj1max);

        double adj2min = 25000;
        double adj2max = 75000;
        double adj2val = Geometry.clamp(adj2min, ((AdjustValues)getAdjustValues()).getAdjust("adj2"), adj2max);

        // dx is half the adj2 span, since adj2 / 100000 of the width is split across both sides of
        // the centre. For a width of 320 and adj2 of 50000, dx = 80, x0 = 80 and x7 = 240.
        double dx = adj2val * context.size.width / 200000.0;
        double x0 = context.size.width / 2.0 + 0.0 - dx;
        double x7 = context.size.width / 2.0 + dx - 0.0;
        // Continuing with width 320: x9 = 280, x1 = 90, x8 = 240, x3 = 120, x4 = 200, x2 = 110, x5
        // = 210 and x6 = 230.
        double x9 = context.size.width + 0.0 - context.size.width / 8.0;
        double x1 = x0 + context.size.width / 32.0 - 0.0;
        double x8 = x7 + 0.0;
        double x3 = x0 + context.size.width / 8.0 - 0.0;
        double x4 = x8 - context.size.width / 8.0;
        double x2 = x3 + 0.0 - context.size.width / 32.0;
        double x5 = context.size.width / 32.0 + x4 - 0.0;
        double x6 = x8 - context.size.width / 32.0;

        // For a height of 400 and adj1 of 20000: y2 = 80, y1 = 40, y4 = 320, r = 20, y5 = 380 and
        // y3 = 60.
        double y2 = context.size.height * adj1val / 100000.0;
        double y1 = context.size.height * adj1val / 200000.0;
        double y4 = context.size.height + 0.0 - y2;
        // radius of the curled ends
        double r = adj1val * context.size.height / 400000.0;
        double y5 = context.size.height + 0.0 - r;
        double y3 = y2 + 0.0 - r;
        // yMid is half of y4 (160 in the example above). It is the height of the side points at x9
        // and width / 8.
        double yMid = 1.0 * y4 / 2.0;

        GeometryPath a;
        a = new GeometryPath(context);
        // This is the main outline: along the top through four arcs around x1 to x6, down the
        // right side via the point at (x9, yMid), and across the bottom through two arcs back to
        // the left side.
        a.startSubPath(context.size.width, context.size.height, 0, false, false);
        a.lineTo(0.0, 0.0);
        a.moveTo(x2, 0.0);
        a.arcTo(r, context.size.width / 32.0, 16200000, 10800000);
        a.moveTo(x1, y1);
        a.arcTo(r, context.size.width / 32.0, 16200000, -10800000);
        a.moveTo(x6, y2);
        a.arcTo(r, context.size.width / 32.0, 5400000, -10800000);
        a.moveTo(x5, y1);
        a.arcTo(r, context.size.width / 32.0, 5400000, 10800000);
        a.moveTo(context.size.width, 0.0);
        a.moveTo(x9, yMid);
        a.moveTo(context.size.width, y4);
        a.moveTo(x7, y4);
        a.moveTo(x7, y5);
        a.arcTo(r, context.size.width / 32.0, 0, 5400000);
        a.moveTo(x1, context.size.height);
        a.arcTo(r, context.size.width / 32.0, 5400000, 5400000);
        a.moveTo(x0, y4);
        a.moveTo(0.0, y4);
        a.moveTo(context.size.width / 8.0, yMid);
        a.close();
        // Both closed pieces are drawn with index 2, one anchored at x3 and one at x4, each
        // running between r and y2.
        a.startSubPath(context.size.width, context.size.height, 2, false, false);
        a.lineTo(x3, r);
        a.arcTo(r, context.size.width / 32.0, 0, 5400000);
        a.moveTo(x1, y1);
        a.arcTo(r, context.size.width / 32.0, 16200000, -10800000);
        a.moveTo(x3, y2);
        a.close();
        a.lineTo(x4, r);
        a.arcTo(r, context.size.width / 32.0, 10800000, -5400000);
        a.moveTo(x6, y1);
        a.arcTo(r, context.size.width / 32.0, 16200000, 10800000);
        a.moveTo(x4, y2);
        a.close();
        // This repeats the first subpath's point list exactly, with index 5 and true as the last
        // flag.
        a.startSubPath(context.size.width, context.size.height, 5, false, true);
        a.lineTo(0.0, 0.0);
        a.moveTo(x2, 0.0);
        a.arcTo(r, context.size.width / 32.0, 16200000, 10800000);
        a.moveTo(x1, y1);
        a.arcTo(r, context.size.width / 32.0, 16200000, -10800000);
        a.moveTo(x6, y2);
        a.arcTo(r, context.size.width / 32.0, 5400000, -10800000);
        a.moveTo(x5, y1);
        a.arcTo(r, context.size.width / 32.0, 5400000, 10800000);
        a.moveTo(context.size.width, 0.0);
        a.moveTo(x9, yMid);
        a.moveTo(context.size.width, y4);
        a.moveTo(x7, y4);
        a.moveTo(x7, y5);
        a.arcTo(r, context.size.width / 32.0, 0, 5400000);
        a.moveTo(x1, context.size.height);
        a.arcTo(r, context.size.width / 32.0, 5400000, 5400000);
        a.moveTo(x0, y4);
        a.moveTo(0.0, y4);
        a.moveTo(context.size.width / 8.0, yMid);
        a.close();
        // Four pairs of points at x3, x4, x0 and x7 follow without a close. The first two span r
        // to y2 and the last two span y4 to y3.
        a.lineTo(x3, r);
        a.moveTo(x3, y2);
        a.lineTo(x4, y2);
        a.moveTo(x4, r);
        a.lineTo(x0, y4);
        a.moveTo(x0, y3);
        a.lineTo(x7, y3);
        a.moveTo(x7, y4);
        // Text bounds take the middle span between x0 and x7, from y2 down to the bottom edge.
        a.bounds = new BoundsRect(x0, y2, x7, context.size.height);
        return a;
    }
}
