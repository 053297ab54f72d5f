/*
 * Builds two open wavy lines on the warp frame, one at y1 below the top edge and one at y4 above
 * the bottom edge, each made of two cubic segments. adj1 sets the offset from each edge and the
 * control-point spread, and defaults to 6250; adj2 shifts the lines sideways against each other,
 * and defaults to 0. copy carries both values to a new instance, and get returns that copy.
 */
package app.shape.preset;

public class WaveShape2 extends PresetLayoutBase
{

    @Override
    public int getCount() {
        return 23;
    }

    @Override
    public Shape copy() {
        WaveShape2 result_shape = new WaveShape2();
        AdjustValues resultValues1 = (AdjustValues)result_shape.getAdjustValues();
        double adj1 = ((AdjustValues)super.getAdjustValues()).getAdjust("adj1");
        resultValues1.requireAdjust("adj1");
        resultValues1.values.set("adj1", adj1);
        AdjustValues resultValues2 = (AdjustValues)result_shape.getAdjustValues();
        double adj2 = ((AdjustValues)super.getAdjustValues()).getAdjust("adj2");
        resultValues2.requireAdjust("adj2");
        resultValues2.values.set("adj2", adj2);
        return result_shape;
    }

    @Override
    public Object get() {
        return copy();
    }

    @Override
    public PathBuilder getPathData() {
        double adj1 = Geometry.clamp(0.0, ((AdjustValues)super.getAdjustValues()).getAdjust("adj1"), 12500.0);
        double adj2 = Geometry.clamp(-10000.0, ((AdjustValues)super.getAdjustValues()).getAdjust("adj2"), 10000.0);
        double y1 = adj1 * warpParams.size.height / 100000.0;
        // y2 is 10/3 of y1, and the top line's controls sit at y3 = y1 - y2 and y7 = y1 + y2. For
        // height 1000 and adj1 6250, y1 = 62.5, y2 ≈ 208.3, and the controls lie near -145.8 and
        // 270.8.
        double y2 = 10.0 * y1 / 3.0;
        double y3 = y1 + 0.0 - y2;
        double y4 = warpParams.size.height + 0.0 - y1;
        double y5 = y2 + y4 - 0.0;
        double dx = warpParams.size.width * adj2 / 50000.0;
        // x1 and x2 are each chosen from dx and 0 by selectIfPositive. The top line runs from -x1
        // to width - x2 and the bottom line from x2 to width + x1, so both lines have the same
        // span x4 = x1 + x3.
        double x1 = Geometry.selectIfPositive(dx, 0.0, dx);
        double y6 = y4 + 0.0 - y2;
        double dx2 = 0.0 - x1;
        double x2 = Geometry.selectIfPositive(dx, dx, 0.0);
        double width = warpParams.size.width;
        double y7 = y1 + y2 - 0.0;
        double x3 = width + 0.0 - x2;
        double x4 = x1 + x3;
        // Each line is split at its midpoint (x7 on top, x11 at the bottom). A segment is half the
        // span long, so its inner controls at x4/6 and x4/3 from the segment start fall at one and
        // two thirds of it.
        double x5 = x4 / 6.0;
        double x6 = x4 / 3.0;
        double x7 = (dx2 + x3) / 2.0;
        double x8 = x7 + x5;
        double x9 = 0.0 + x2;
        double x10 = x1 + width;
        double x11 = (x9 + x10) / 2.0;
        double x12 = x11 + x5;
        PathBuilder path = new PathBuilder(width, warpParams.size.height, 0, false, true);
        path.beginPath();
        path.setEndPoint(dx2, y1);
        // Both halves of the top line use the same control heights, y3 and then y7, so the wave
        // repeats; the bottom line does the same with y6 and y5 around y4.
        path.cubicTo(new Point2D(dx2 + x5 - 0.0, y3), new Point2D(dx2 + x6 - 0.0, y7), new Point2D(x7, y1));
        path.cubicTo(new Point2D(x8, y3), new Point2D((x8 + x3) / 2.0, y7), new Point2D(x3, y1));
        // A second beginPath and setEndPoint start the bottom line at (x9, y4).
        path.beginPath();
        path.setEndPoint(x9, y4);
        path.cubicTo(new Point2D(x9 + x5 - 0.0, y6), new Point2D(x9 + x6 - 0.0, y5), new Point2D(x11, y4));
        path.cubicTo(new Point2D(x12, y6), new Point2D((x12 + x10) / 2.0, y5), new Point2D(x10, y4));
        return path;
    }

    @Override
    public void initAdjustValues(Adjustable avList) {
        ((AdjustValues)avList).values.add("adj1", 6250.0);
        ((AdjustValues)avList).values.add("adj2", 0.0);
    }

}
