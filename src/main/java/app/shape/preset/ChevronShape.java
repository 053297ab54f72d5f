/*
 * Defines a warp layout of two open line segments across the width of warpParams.size. The upper
 * runs from the top-left corner to the right edge at a quarter of the height left below yVal, and
 * the lower runs from yVal on the left edge to the bottom-right corner. yVal is adj, clamped to
 * 28570..100000, taken as a fraction of the height. copy and get return a new ChevronShape that
 * carries over only adj.
 */
package app.shape.preset;

public class ChevronShape extends PresetLayoutBase {

    @Override
    public Shape copy() {
        var copy = new ChevronShape();
        var copyValues = copy.getAdjustValues();
        double adj = ((Geometry.AdjustValues) getAdjustValues()).get("adj");
        Geometry.AdjustValues target = (Geometry.AdjustValues) copyValues;
        target.requireAdjust("adj");
        target.values.set("adj", adj);
        return copy;
    }

    @Override
    public PathBuilder getPathData() {

        // With height 100 and the default 44444, yVal is 44.444, so the upper line ends at (100 -
        // 44.444)/4 ≈ 13.89 on the right edge.
        double adjVal = Geometry.clamp(28570, ((Geometry.AdjustValues) getAdjustValues()).get("adj"), 100000);
        double yVal = adjVal * warpParams.size.height / 100000;
        var path = new PathBuilder(warpParams.size.width, warpParams.size.height, 0, false, true);
        path.beginPath();
        path.setEndPoint(0, 0);
        path.lineTo(warpParams.size.width, (warpParams.size.height + 0 - yVal) * 1 / 4 + 0 - 0);
        path.beginPath();
        path.setEndPoint(0, 0 + yVal - 0);
        path.lineTo(warpParams.size.width, warpParams.size.height);

        return path;
    }

    @Override
    public void initAdjustValues(Geometry.Adjustable av) {
        ((Geometry.AdjustValues) av).values.add("adj", 44444.0);
    }

    @Override
    public Object get() {
        // Hands back a new copy on every call, never this instance.
        return copy();
    }

    /**
     * Fixed at 40 whatever the size or adjust value.
     */
    @Override
    public int getCount() {
        return 40;
    }
}
