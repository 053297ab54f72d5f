/*
 * Draws two separate cubic curves in a PathBuilder sized to warpParams.size, one near the top edge
 * and its mirror near the bottom, both bowed outward by the single "adj" value; copy carries that
 * value into a fresh instance.
 */
package app.shape.preset;

import app.shape.preset.Geometry.AdjustValues;
import app.shape.preset.Geometry.Adjustable;

public class CalloutShape extends PresetLayoutBase {
    @Override
    public void initAdjustValues(Adjustable val) {
        AdjustValues adj = (AdjustValues) val;
        adj.values.add("adj", 18750.0);
    }

    @Override
    public PathBuilder getPathData() {
        double k = 100000.0;
        double a = Geometry.clamp(0, ((AdjustValues) getAdjustValues()).getAdjust("adj"), 20000.0);
        // Example: height 100, width 300 and adj 18750 give dd 18.75, y1 -6.25, y2 81.25, x2 100
        // and x1 200, so the top curve runs from (0, 18.75) to (300, 18.75) with controls at y
        // -6.25, and the bottom one uses controls at y 106.25.
        double dd = warpParams.size.height * a / k;
        double y1 = 0 + 0.0 - dd / 3.0;
        double y2 = 0 + warpParams.size.height - dd;
        double x2 = 0 + warpParams.size.width / 3.0;
        double x1 = 0 + warpParams.size.width - x2;
        PathBuilder path = new PathBuilder(warpParams.size.width, warpParams.size.height, 0, false, true);
        path.beginPath();
        path.setEndPoint(0.0, 0 + dd - 0.0);
        path.cubicTo(new Point2D(0 + x2 - 0.0, 0 + y1 - 0.0), new Point2D(x1, y1), new Point2D(warpParams.size.width, 0 + dd - 0.0));
        path.beginPath();
        path.setEndPoint(0.0, y2);
        path.cubicTo(new Point2D(0 + x2 - 0.0, 0 + warpParams.size.height - y1 - 0.0), new Point2D(x1, 0 + warpParams.size.height - y1), new Point2D(warpParams.size.width, y2));
        return path;
    }

    @Override
    public Shape copy() {
        // Only "adj" is transferred, and requireAdjust runs on the new instance's adjust values
        // before set.
        CalloutShape result = new CalloutShape();
        ContextState cpy = result.getAdjustValues();
        double adj = ((AdjustValues) getAdjustValues()).getAdjust("adj");
        ((AdjustValues) cpy).requireAdjust("adj");
        ((AdjustValues) cpy).values.set("adj", adj);
        return result;
    }

    public int getCount() {
        return 25;
    }

    public Object get() {
        return this.copy();
    }
}
