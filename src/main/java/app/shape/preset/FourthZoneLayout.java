/*
 * A warp layout with one adjust value. Its getPathData returns two open line segments running from
 * the left edge to the right edge. copy carries only adj over to a fresh instance, and get
 * delegates to copy.
 */
package app.shape.preset;

public class FourthZoneLayout extends PresetLayoutBase {

    @Override
    public Shape copy() {
        FourthZoneLayout result = new FourthZoneLayout();
        ContextState resultAdj = result.getAdjustValues();
        // Reads the current adj, then sets it on the copy after calling requireAdjust for that key
        // there.
        double value = ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj");
        ((Geometry.AdjustValues) resultAdj).requireAdjust("adj");
        ((Geometry.AdjustValues) resultAdj).values.set("adj", value);
        return result;
    }

    @Override
    public PathBuilder getPathData() {
        double d = 28570.0f;
        double d2 = 100000.0f;
        // adj is limited to 28570..100000, and swcalct is that many 100000ths of the height.
        double cadj = Geometry.clamp(d, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj"), d2);
        ShapeTransform shapeTransform = this.warpParams;
        double b = shapeTransform.size.height;
        double swcalct = (cadj * b) / 100000.0d;
        PathBuilder path = new PathBuilder(this.warpParams.size.width, this.warpParams.size.height, 0, false, true);
        path.beginPath();
        double y1lv = shapeTransform.size.height + 0.0d;
        double y2lv = y1lv - swcalct;
        double y2lvd = y2lv - 0.0d;
        double y2lvdxx = y2lvd / 4.0d;
        double y1l = 0.0d + y2lvdxx;
        // The first segment starts a quarter of (height minus swcalct) down the left edge and ends
        // at the top-right corner. The second starts at the bottom-left corner and ends swcalct
        // down the right edge. With height 100 and the default 44444, the segments are (0, 13.889)
        // to (w, 0) and (0, 100) to (w, 44.444).
        path.setEndPoint(0.0d, y1l - 0.0d);
        path.lineTo(this.warpParams.size.width, 0.0d);
        path.beginPath();
        path.setEndPoint(0.0d, b);
        double y1lv2 = 0.0d + swcalct;
        double y1lcaxx = y1lv2 - 0.0d;
        path.lineTo(this.warpParams.size.width, y1lcaxx);
        return path;
    }

    @Override
    public void initAdjustValues(Geometry.Adjustable values) {
        ((Geometry.AdjustValues) values).values.add("adj", Double.valueOf(44444.0d));
    }

    @Override
    public Object get() {
        return copy();
    }

    @Override
    public int getCount() {
        return 39;
    }
}
