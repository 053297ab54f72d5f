/*
 * Warp preset whose single adj value sets the height of two matching arcs. getPathData reads that
 * value, copy and get carry it into a new instance, and initAdjustValues seeds it with 14286.
 */
package app.shape.preset;

public class WedgeShapeBuilder extends PresetLayoutBase {
    @Override
    public Shape copy() {
        // New instance carrying over the current "adj" value
        WedgeShapeBuilder warp = new WedgeShapeBuilder();
        ContextState handle = warp.getAdjustValues();
        // The value is read from this instance before the new instance's entry is required and
        // then overwritten with it.
        double d = ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj");
        Geometry.AdjustValues adjustValues = (Geometry.AdjustValues) handle;
        adjustValues.requireAdjust("adj");
        adjustValues.values.set("adj", Double.valueOf(d));
        return warp;
    }

    @Override
    public PathBuilder getPathData() {
        // adj is clamped to 0..33333, so arcHeight never exceeds a third of the height; the
        // default 14286 on a 700-high shape gives 100.002.
        double a = Geometry.clamp(0.0d, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj"), 33333.0d);
        double arcHeight = (a * warpParams.size.height) / 100000.0d;
        PathBuilder path = new PathBuilder(warpParams.size.width, warpParams.size.height, 0, false, true);
        path.beginPath();
        path.setEndPoint(0.0d, 0.0d);
        path.arcTo(arcHeight, warpParams.size.width / 2.0d, 10800000.0d, -10800000.0d);
        path.beginPath();
        // The second arc starts arcHeight above the bottom edge and uses the same radii and angles
        // as the first, so it is the top arc shifted down by height minus arcHeight.
        path.setEndPoint(0.0d, warpParams.size.height + 0.0d - arcHeight);
        path.arcTo(arcHeight, warpParams.size.width / 2.0d, 10800000.0d, -10800000.0d);
        return path;
    }

    @Override
    public void initAdjustValues(Geometry.Adjustable adjustVals) {
        Geometry.AdjustValues adjustVals2 = (Geometry.AdjustValues) adjustVals;
        adjustVals2.values.add("adj", Double.valueOf(14286.0d));
    }

    @Override
    public Object get() {
        return copy();
    }

    @Override
    public int getCount() {
        return 20;
    }
}
