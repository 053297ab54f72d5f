/*
 * Builds a warp path of two open horizontal segments from the frame size and one adj value clamped
 * to 0..49999. The bottom segment spans the full width, and the top segment is inset from both
 * sides by adj per 100000 of the width. copy carries adj into a fresh instance, and get returns
 * such a copy.
 */
package app.shape.preset;

public class TriangleShape7 extends PresetLayoutBase {
    @Override
    public Shape copy() {
        TriangleShape7 shape = new TriangleShape7();
        Geometry.AdjustValues target = (Geometry.AdjustValues) shape.getAdjustValues();
        double adj = ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj");
        target.requireAdjust("adj");
        target.values.set("adj", adj);
        return shape;
    }

    @Override
    public PathBuilder getPathData() {
        // compute adjustment expressions
        double adj = Geometry.clamp(0.0d, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj"), 49999.0d);

        // context geometry
        double totalWidth = warpParams.size.width;
        double totalHeight = warpParams.size.height;

        // With the default 33333 on a width of 300, the inset is 99.999 and the top segment runs
        // from 99.999 to 200.001.
        double x1 = adj * totalWidth / 100000.0d;

        PathBuilder path = new PathBuilder(totalWidth, totalHeight, 0, false, true);
        path.beginPath();
        path.setEndPoint(0.0d + x1 - 0.0d, 0.0d);
        path.lineTo(totalWidth + 0.0d - x1, 0.0d);
        path.beginPath();
        path.setEndPoint(0.0d, totalHeight);
        path.lineTo(totalWidth, totalHeight);
        return path;
    }

    @Override
    public void initAdjustValues(Geometry.Adjustable ctx) {
        ((Geometry.AdjustValues) ctx).values.add("adj", 33333.0d);
    }

    @Override
    public int getCount() {
        return 35;
    }

    @Override
    public Object get() {
        return copy();
    }
}
