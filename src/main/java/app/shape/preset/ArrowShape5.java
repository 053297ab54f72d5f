/*
 * Warp layout with one adjust value, adj, defaulting to 33333. It draws two straight lines: one
 * from (0, minY) to the top-right corner, and one from (0, height - minY) to the bottom-right
 * corner. copy carries adj into a new instance, and get returns that copy.
 */
package app.shape.preset;

public class ArrowShape5 extends PresetLayoutBase
{
    @Override public void initAdjustValues(Geometry.Adjustable valueList)
    {
        ((Geometry.AdjustValues)valueList).values.add("adj", 33333.0);
    }

    @Override public Shape copy()
    {
        ArrowShape5 g = new ArrowShape5();
        Geometry.AdjustValues target = (Geometry.AdjustValues)g.getAdjustValues();
        // The value is read from this instance before the target entry is prepared and set, so the
        // copy starts with the same adj.
        double adj = ((Geometry.AdjustValues)getAdjustValues()).getAdjust("adj");
        target.requireAdjust("adj");
        target.values.set("adj", adj);
        return g;
    }

    @Override public int getCount()
    {
        return 34;
    }

    @Override
    public PathBuilder getPathData()
    {
        // adj is clamped to 0..49999, so minY stays below half the height and the two lines never
        // cross; with height 300 and the default, minY is 33333*300/100000 ≈ 100.
        double adjY = Geometry.clamp(0.0, ((Geometry.AdjustValues)getAdjustValues()).getAdjust("adj"), 49999.0);

        double minY = adjY * warpParams.size.height / 100000.0;


        PathBuilder p = new PathBuilder(warpParams.size.width, warpParams.size.height, 0, false, true);

        p.beginPath();
        p.setEndPoint(0.0, 0.0 + minY - 0f);
        p.lineTo(warpParams.size.width, 0f);
        p.beginPath();
        p.setEndPoint(0.0, warpParams.size.height + 0f - minY);
        p.lineTo(warpParams.size.width, warpParams.size.height);
        return p;
    }

    @Override
    public Object get()
    {
        return copy();
    }

}
