/*
 * A preset that emits two subpaths, each made of a start point and one arc with radii y2 and
 * width/2. adj is clamped to 66667..100000 before use. copy builds a fresh instance and carries
 * the current adj value into it.
 */
package app.shape.preset;

import app.shape.preset.Geometry.AdjustValues;
import app.shape.preset.Geometry.Adjustable;

public class Round2SameShape extends PresetLayoutBase {
    @Override
    public void initAdjustValues(Adjustable adjustable) {
        ((AdjustValues) adjustable).values.add("adj", 85714d);
    }

    @Override
    public int getCount() { return 19; }

    @Override
    public PathBuilder getPathData() {
        double adj = Geometry.clamp(66667d, ((AdjustValues) getAdjustValues()).getAdjust("adj"), 100000d);
        // y2 is the part of the height that adj leaves over: height 100 and adj = 85714 give about
        // 14.29.
        double y2 = warpParams.size.height + 0d - adj * warpParams.size.height / 100000d;
        PathBuilder pb = new PathBuilder(warpParams.size.width, warpParams.size.height, 0, false, true);
        pb.beginPath();
        // The first arc starts at the left edge, y2 down from the top; the second starts at the
        // bottom-left corner.
        pb.setEndPoint(0d, 0d + y2 - 0d);
        pb.arcTo(y2, warpParams.size.width / 2d, 10800000d, 10800000d);
        pb.beginPath();
        pb.setEndPoint(0d, warpParams.size.height);
        pb.arcTo(y2, warpParams.size.width / 2d, 10800000d, 10800000d);
        return pb;
    }

    @Override
    public Shape copy() {
        Round2SameShape sh = new Round2SameShape();
        ContextState kk = sh.getAdjustValues();
        double k = ((AdjustValues) getAdjustValues()).getAdjust("adj");
        ((AdjustValues) kk).requireAdjust("adj");
        ((AdjustValues) kk).values.set("adj", k);
        return sh;
    }

    /**
     * get delegates to copy, so each call returns a separate instance.
     */
    @Override
    public Object get() { return copy(); }
}
