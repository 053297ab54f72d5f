/*
 * Defines a preset shape made of two open polylines that each bend at the middle of the width,
 * controlled by one "adj" value. getPathData builds both as sub-paths of one PathBuilder from the
 * inherited warpParams size, and copy, which get uses, duplicates the shape with the same "adj".
 */
package app.shape.preset;

public class SimpleArrowShape extends PresetLayoutBase {

    @Override
    public Shape copy() {
        SimpleArrowShape shape = new SimpleArrowShape();
        ContextState target = shape.getAdjustValues();
        double adjust = ((Geometry.AdjustValues) this.getAdjustValues()).getAdjust("adj");
        Geometry.AdjustValues targetValues = (Geometry.AdjustValues) target;
        targetValues.requireAdjust("adj");
        targetValues.values.set("adj", adjust);
        return shape;
    }

    @Override
    public PathBuilder getPathData() {
        // The adjust value is limited to 0..50000, so dy is at most half the height.
        double adjust = Geometry.clamp(0.0D, ((Geometry.AdjustValues) this.getAdjustValues()).getAdjust("adj"), 50000.0D);
        Extent size = warpParams.size;
        double height = size.height;
        // Example: height 80 with the default 25000 gives dy = 20.
        double dy = adjust * height / 100000.0D;
        PathBuilder path = new PathBuilder(size.width, height, 0, false, true);
        path.beginPath();
        // The top polyline goes (0, dy) → (w/2, 0) → (width, dy), peaking at the top-center point.
        // With dy = 20 its ends sit at y = 20.
        path.setEndPoint(0.0D, dy);
        path.lineTo(warpParams.size.width / 2.0D, 0.0D);
        path.lineTo(warpParams.size.width, dy);
        path.beginPath();
        // The bottom polyline starts at the bottom-left corner, rises to (w/2, height − dy), which
        // is y = 60 in the example, and ends at the bottom-right corner.
        path.setEndPoint(0.0D, warpParams.size.height);
        path.lineTo(warpParams.size.width / 2.0D, 0.0D + height - dy);
        Extent end = warpParams.size;
        path.lineTo(end.width, end.height);
        return path;
    }

    @Override
    public int getCount() {
        return 5;
    }

    @Override
    public void initAdjustValues(Geometry.Adjustable adj) {
        ((Geometry.AdjustValues) adj).values.add("adj", 25000.0D);
    }

    @Override
    public Object get() {
        return this.copy();
    }
}
