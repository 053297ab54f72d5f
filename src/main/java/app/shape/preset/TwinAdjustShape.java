/*
 * A preset with two adjust values whose path data is two open wavy lines, one near the top and one
 * near the bottom of warpParams.size. adj1 sets their vertical offset and amplitude, and adj2
 * shifts them sideways. copy and get return a new instance carrying both values.
 */
package app.shape.preset;

public class TwinAdjustShape extends PresetLayoutBase {
    @Override
    public int getCount() {
        return 24;
    }

    @Override
    public Shape copy() {
        TwinAdjustShape result = new TwinAdjustShape();
        Geometry.AdjustValues first = (Geometry.AdjustValues) result.getAdjustValues();
        double adj1 = ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj1");
        // requireAdjust runs before set for each name; of this object's state, only adj1 and adj2
        // are carried to the new instance.
        first.requireAdjust("adj1");
        first.values.set("adj1", adj1);
        Geometry.AdjustValues second = (Geometry.AdjustValues) result.getAdjustValues();
        double adj2 = ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj2");
        second.requireAdjust("adj2");
        second.values.set("adj2", adj2);
        return result;
    }

    @Override
    public PathBuilder getPathData() {
        double h = ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj1");
        h = Geometry.clamp(0d, h, 12500d);
        double a = ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj2");
        a = Geometry.clamp(-10000d, a, 10000d);

        // With a 1000 by 1000 box and the defaults 6250 and 0, these give y1 62.5, y2 208.33, y3
        // 270.83, y4 937.5, y5 729.17, y6 1145.83 and y7 -145.83, so the control points reach
        // outside the box.
        double y1 = (warpParams.size.height) * h / 100000d;
        double y2 = 10d * y1 / 3d;
        double y3 = 0.0d + y1 + y2 - 0.0d;
        double y4 = warpParams.size.height + 0.0d - y1;
        double y5 = y4 + 0.0d - y2;
        double y6 = y4 + y2 - 0.0d;
        double y7 = y1 + 0.0d - y2;

        // With adj2 0, x1 is 0, so x2 and shift are 0 whichever branch is taken. Then x3 = x15 =
        // 1000, x9 = x10 = 500, x7 is 166.67, x8 is 333.33 and x13 = x14 = 833.33.
        double x1 = (warpParams.size.width) * a / 50000d;
        double x2 = Geometry.selectIfPositive(x1, 0.0d, x1);
        double shift = Geometry.selectIfPositive(x1, x1, 0.0d);
        double x3 = (warpParams.size.width) + 0.0d - shift;
        double x4 = 0.0d - x2;
        double x5 = 0.0d + shift - 0.0d;
        double x6 = x2 + x3;
        double x7 = x6 / 6d;
        double x8 = x6 / 3d;
        double x9 = (x4 + x3) / 2d;
        double x15 = x2 + (warpParams.size.width) - 0.0d;
        double x10 = (x5 + x15) / 2d;
        double x11 = x9 + x7 - 0.0d;
        double x12 = x10 + x7 - 0.0d;
        double x13 = (x11 + x3) / 2d;
        double x14 = (x12 + x15) / 2d;

        PathBuilder path = new PathBuilder((warpParams.size.width), (warpParams.size.height), 0, false, true);
        // Each beginPath starts an open sub-path of two cubics; at the defaults the top one runs
        // from (0,62.5) through (500,62.5) to (1000,62.5).
        path.beginPath();
        path.setEndPoint(x4, y1);
        path.cubicTo(new Point2D(x4 + x7 - 0.0d, y3),
                new Point2D(x4 + x8 - 0.0d, y7),
                new Point2D(x9, y1));
        path.cubicTo(new Point2D(x11, y3),
                new Point2D(x13, y7),
                new Point2D(x3, y1));
        path.beginPath();
        path.setEndPoint(x5, y4);
        path.cubicTo(new Point2D(x5 + x7 - 0.0d, y6),
                new Point2D(x5 + x8 - 0.0d, y5),
                new Point2D(x10, y4));
        path.cubicTo(new Point2D(x12, y6),
                new Point2D(x14, y5),
                new Point2D(x15, y4));
        return path;
    }

    @Override
    public void initAdjustValues(Geometry.Adjustable target) {
        Geometry.AdjustValues values = (Geometry.AdjustValues) target;
        values.values.add("adj1", 6250d);
        values.values.add("adj2", 0d);
    }

    @Override
    public Object get() {
        return copy();
    }
}
