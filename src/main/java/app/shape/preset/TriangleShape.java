/*
 * Builds a warp outline of two straight lines whose ends are shifted by dy, the clamped adj taken
 * as a fraction of the height. get and copy return a new instance with the same adj.
 */
package app.shape.preset;

public class TriangleShape extends PresetLayoutBase {
    public TriangleShape() {
    }

    @Override
    public Object get() {
        return this.copy();
    }

    @Override
    public int getCount() {
        return 37;
    }

    @Override
    public void initAdjustValues(Geometry.Adjustable adj) {
        ((Geometry.AdjustValues) adj).values.add("adj", 55_555d);
    }

    @Override
    public PathBuilder getPathData() {
        double adjust = Geometry.clamp(0.0, ((Geometry.AdjustValues) this.getAdjustValues()).getValue("adj"), 71_431.0);
        double dy = adjust * this.warpParams.size.height / 100_000.0;
        var path = new PathBuilder(this.warpParams.size.width, this.warpParams.size.height, 0, false, true);
        path.beginPath();
        // The top line runs from (0, dy) to (w, 0), and the bottom line from (0, h) to (w, h −
        // dy). Both change by dy across the width, so they stay parallel and h − dy apart
        // vertically. Example: height 90 and the default adj 55 555 give dy ≈ 50 and a gap of
        // about 40.
        path.setEndPoint(0.0, 0.0 + dy - 0.0);
        path.lineTo(this.warpParams.size.width, 0.0);
        path.beginPath();
        path.setEndPoint(0.0, this.warpParams.size.height);
        path.lineTo(this.warpParams.size.width, this.warpParams.size.height + 0.0 - dy);
        return path;
    }

    @Override
    public Shape copy() {
        TriangleShape child = new TriangleShape();
        ContextState handle = child.getAdjustValues();
        double value = ((Geometry.AdjustValues) this.getAdjustValues()).getValue("adj");
        var values = (Geometry.AdjustValues) handle;
        values.requireAdjust("adj");
        values.values.set("adj", value);
        return child;
    }
}
