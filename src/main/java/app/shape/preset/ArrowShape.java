/*
 * Lays out a warp path of two cubic curves, one from the top-left to the top-right corner and one
 * along the bottom edge, bent by one adjust value, adj, defaulting to 18750. getPathData clamps
 * adj, scales it by the larger of width and height, and puts both curves' control points at one
 * third and two thirds of the width. get and copy return a new instance carrying the same adj.
 */
package app.shape.preset;

import app.wmf.math.ValueConverter;

public class ArrowShape extends PresetLayoutBase {
    @Override
    public int getCount() {
        return 26;
    }

    @Override
    public Object get() {
        return copy();
    }

    @Override
    public void initAdjustValues(Geometry.Adjustable adjustValues) {
        ((Geometry.AdjustValues) adjustValues).values.add("adj", 18750.0);
    }

    @Override
    public PathBuilder getPathData() {
        double numAdj = Geometry.clamp(0.0, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj"), 37500.0);
        double maxValAdj = numAdj * ValueConverter.maxDouble(warpParams.size.height, warpParams.size.width) / 100000.0;
        // The control points sit 4/3 of the scaled offset from their edge. With the default adj
        // and a 300 by 200 box, maxValAdj is 18750 * 300 / 100000 = 56.25 and a1 is 75.
        double a1 = maxValAdj * 4.0 / 3.0;
        double v1 = a1 + 0.0 - 0.0;
        double x2 = warpParams.size.width + 0.0 - warpParams.size.width / 3.0;

        PathBuilder pb = new PathBuilder(warpParams.size.width, warpParams.size.height, 0, false, true);
        pb.beginPath();
        pb.setEndPoint(0.0, 0.0);
        pb.cubicTo(new Point2D(warpParams.size.width / 3.0 + 0.0 - 0.0, v1), new Point2D(x2, v1), new Point2D(warpParams.size.width, 0.0));
        pb.beginPath();
        pb.setEndPoint(0.0, warpParams.size.height);
        pb.cubicTo(new Point2D(warpParams.size.width / 3.0 + 0.0 - 0.0, warpParams.size.height + 0.0 - a1 + 0.0 - 0.0), new Point2D(x2, warpParams.size.height + 0.0 - a1 + 0.0 - 0.0), new Point2D(warpParams.size.width, warpParams.size.height));
        return pb;
    }

    @Override
    public Shape copy() {

        ArrowShape shape = new ArrowShape();

        ContextState values = shape.getAdjustValues();
        double adj = ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj");
        ((Geometry.AdjustValues) values).requireAdjust("adj");
        ((Geometry.AdjustValues) values).values.set("adj", adj);

        return shape;
    }
}
