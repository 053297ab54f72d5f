package app.shape.preset;

/**
 * Defines a warp layout of two open subpaths over warpParams.size. The upper one is a quadratic
 * curve from (0, yVal) to (width, yVal) with its control point at the top middle, and the lower
 * one is a straight line across the full bottom edge. yVal is adj, clamped to 0..50000, taken as a
 * fraction of the height, so the curve ends never fall below mid-height. copy and get return a new
 * TriangleShape2 that carries over only adj.
 */
public class TriangleShape2 extends PresetLayoutBase {
    @Override
    public Shape copy() {
        var copy = new TriangleShape2();
        var copyValues = copy.getAdjustValues();
        double adj = ((Geometry.AdjustValues) getAdjustValues()).get("adj");
        Geometry.AdjustValues target = (Geometry.AdjustValues) copyValues;
        target.requireAdjust("adj");
        target.values.set("adj", adj);
        return copy;
    }

    @Override
    public PathBuilder getPathData() {
        double adjVal = Geometry.clamp(0, ((Geometry.AdjustValues) getAdjustValues()).get("adj"), 50000);
        // With height 200 and the default adj 40000, yVal is 200*40000/100000 = 80, so both curve
        // ends sit 80 below the top while the control point stays on the top edge.
        double yVal = warpParams.size.height * adjVal / 100000 + 0 - 0;
        var path = new PathBuilder(warpParams.size.width, warpParams.size.height, 0, false, true);
        path.beginPath();
        path.setEndPoint(0, yVal);
        path.quadTo(new Point2D(warpParams.size.width / 2, 0), new Point2D(warpParams.size.width, yVal));
        path.beginPath();
        path.setEndPoint(0, warpParams.size.height);
        path.lineTo(warpParams.size.width, warpParams.size.height);

        return path;
    }

    @Override
    public void initAdjustValues(Geometry.Adjustable av) {
        ((Geometry.AdjustValues) av).values.add("adj", 40000.0);
    }

    @Override
    public Object get() {
        // Hands back a new copy on every call, never this instance.
        return copy();
    }

    /**
     * Fixed at 29 whatever the size or adjust value.
     */
    @Override
    public int getCount() {
        return 29;
    }
}
