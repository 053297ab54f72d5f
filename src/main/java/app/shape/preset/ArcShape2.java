/*
 * Lays out a two-arc warp path from one adjust value, adj, which initAdjustValues seeds at 60000
 * and getPathData reads back, clamps and scales against warpParams.size; get and copy return a new
 * instance carrying the same adj.
 */
package app.shape.preset;

public class ArcShape2 extends PresetLayoutBase {
    @Override
    public int getCount() {
        return 7;
    }

    @Override
    public Object get() {
        return copy();
    }

    @Override
    public void initAdjustValues(Geometry.Adjustable adjustValues) {
        ((Geometry.AdjustValues) adjustValues).values.add("adj", 60000.0);
    }

    @Override
    public PathBuilder getPathData() {
        double numAdj = Geometry.clamp(50000.0, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj"), 99000.0);
        // This is half of adj's share of the height. With adj 60000 and height 200, maxAdj is
        // 60000 * 200 / 100000 / 2 = 60, so the arcs start 60 below the top and 60 above the
        // bottom.
        double maxAdj = numAdj * warpParams.size.height / 100000.0 * 1.0 / 2.0;
        PathBuilder pb = new PathBuilder(warpParams.size.width, warpParams.size.height, 0, false, true);
        pb.beginPath();
        pb.setEndPoint(0.0, 0.0 + maxAdj - 0.0);
        pb.arcTo(maxAdj, warpParams.size.width / 2.0, 1.08E07, 2.1599999E07);
        pb.beginPath();
        pb.setEndPoint(0.0, warpParams.size.height + 0.0 - maxAdj);
        pb.arcTo(maxAdj, warpParams.size.width / 2.0, 1.08E07, 2.1599999E07);
        return pb;
    }

    @Override
    public Shape copy() {

        ArcShape2 shape = new ArcShape2();

        ContextState values = shape.getAdjustValues();
        double adj = ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj");
        ((Geometry.AdjustValues) values).requireAdjust("adj");
        ((Geometry.AdjustValues) values).values.set("adj", adj);

        return shape;
    }
}
