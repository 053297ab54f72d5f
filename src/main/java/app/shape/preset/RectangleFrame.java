/*
 * Lays out a warp path of two straight lines across the width, controlled by one adjust value,
 * adj, defaulting to 44445. get and copy return a new instance with the same adj.
 */
package app.shape.preset;

public class RectangleFrame extends PresetLayoutBase {
    @Override
    public int getCount() {
        return 38;
    }

    @Override
    public Object get() {
        return copy();
    }

    @Override
    public void initAdjustValues(Geometry.Adjustable adjustValues) {
        ((Geometry.AdjustValues) adjustValues).values.add("adj", 44445.0);
    }

    @Override
    public PathBuilder getPathData() {
        double numAdj = Geometry.clamp(28569.0, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj"), 100000.0);
        // With the default adj and height 90, maxVal is 44445 * 90 / 100000, about 40. The first
        // line then drops from the top-left corner to about 50 at the right edge, and the second
        // runs from about 40 on the left to the bottom-right corner.
        double maxVal = numAdj * warpParams.size.height / 100000.0;
        PathBuilder pb = new PathBuilder(warpParams.size.width, warpParams.size.height, 0, false, true);
        pb.beginPath();
        pb.setEndPoint(0.0, 0.0);
        pb.lineTo(warpParams.size.width, warpParams.size.height + 0.0 - maxVal);
        pb.beginPath();
        pb.setEndPoint(0.0, 0.0 + maxVal - 0.0);
        pb.lineTo(warpParams.size.width, warpParams.size.height);
        return pb;
    }

    @Override
    public Shape copy() {

        RectangleFrame shape = new RectangleFrame();

        ContextState values = shape.getAdjustValues();
        double adj = ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj");
        ((Geometry.AdjustValues) values).requireAdjust("adj");
        ((Geometry.AdjustValues) values).values.set("adj", adj);

        return shape;
    }
}
