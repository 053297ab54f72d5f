/*
 * A preset whose getPathData returns two horizontal segments: the full-width top edge, and a
 * bottom edge inset by dx1 at both ends. copy builds a new instance carrying the current adj
 * value.
 */
package app.shape.preset;

import app.shape.preset.Geometry.AdjustValues;
import app.shape.preset.Geometry.Adjustable;

public class Snip1Shape extends PresetLayoutBase {
    @Override
    public void initAdjustValues(Adjustable adjustable) {
        ((AdjustValues) adjustable).values.add("adj", 33333d);
    }

    @Override
    public int getCount() { return 36; }

    @Override
    public PathBuilder getPathData() {
        // The cap of 49999 keeps dx1 under half the width, so the bottom segment never reverses:
        // width 300 and adj = 33333 give dx1 of about 100, a segment from 100 to 200.
        double adj = Geometry.clamp(0d, ((AdjustValues) getAdjustValues()).getAdjust("adj"), 49999d);
        double dx1 = adj * warpParams.size.width / 100000d;

        PathBuilder pb = new PathBuilder(warpParams.size.width, warpParams.size.height, 0, false, true);
        pb.beginPath();
        pb.setEndPoint(0d, 0d);
        pb.lineTo(warpParams.size.width, 0d);

        pb.beginPath();
        pb.setEndPoint(0d + dx1 - 0d, warpParams.size.height);
        pb.lineTo(warpParams.size.width + 0d - dx1, warpParams.size.height);
        return pb;
    }

    @Override
    public Shape copy() {
        Snip1Shape sh = new Snip1Shape();
        ContextState kk = sh.getAdjustValues();
        double k = ((AdjustValues) getAdjustValues()).getAdjust("adj");
        ((AdjustValues) kk).requireAdjust("adj");
        ((AdjustValues) kk).values.set("adj", k);
        return sh;
    }

    /**
     * Each call returns a new copy through copy().
     */
    @Override
    public Object get() { return copy(); }
}
