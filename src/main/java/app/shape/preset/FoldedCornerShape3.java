/*
 * Builds a warp path with a single adj value clamped to 6250..100000. getPathData returns two open
 * paths: a straight line across the top, and a quadratic curve from the bottom-left to the
 * bottom-right corner. The curve's control height depends on adj. copy creates a fresh instance
 * and carries adj over, and get returns such a copy.
 */
package app.shape.preset;

import app.wmf.math.ValueConverter;

public class FoldedCornerShape3 extends PresetLayoutBase {
    @Override
    public Shape copy() {
        FoldedCornerShape3 shape = new FoldedCornerShape3();
        Geometry.AdjustValues target = (Geometry.AdjustValues) shape.getAdjustValues();
        double adj = ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj");
        // The key is required on the new instance's store before its value is overwritten with
        // this shape's adj.
        target.requireAdjust("adj");
        target.values.set("adj", adj);
        return shape;
    }

    @Override
    public PathBuilder getPathData() {
        // compute adjustment expressions
        double adj = Geometry.clamp(6250.0d, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj"), 100000.0d);

        // context geometry
        double totalWidth = warpParams.size.width;
        double totalHeight = warpParams.size.height;

        // d1 is adj per 100000 of the longer side, and the curve control y below is d1 - (h - d1),
        // that is 2*d1 - h. On a 100 by 50 frame, adj 50000 gives d1 50 and control y 50, so the
        // curve lies flat on the bottom edge. The minimum adj of 6250 gives d1 6.25 and control y
        // -37.5.
        double d1 = adj * ValueConverter.maxDouble(totalHeight, totalWidth) / 100000.0d;

        PathBuilder path = new PathBuilder(totalWidth, totalHeight, 0, false, true);
        path.beginPath();
        path.setEndPoint(0.0d, 0.0d);
        path.lineTo(totalWidth, 0.0d);
        path.beginPath();
        path.setEndPoint(0.0d, totalHeight);
        path.quadTo(new Point2D(totalWidth / 2.0d, d1 + 0.0d - 0.0d + 0.0d - (totalHeight + 0.0d - d1)), new Point2D(totalWidth, totalHeight));
        return path;
    }

    @Override
    public void initAdjustValues(Geometry.Adjustable ctx) {
        ((Geometry.AdjustValues) ctx).values.add("adj", 50000.0d);
    }

    @Override
    public int getCount() {
        return 28;
    }

    @Override
    public Object get() {
        return copy();
    }
}
