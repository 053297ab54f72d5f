/*
 * A warp layout whose getPathData returns two open horizontal segments, one along the top and one
 * along the bottom. Where each segment starts and ends depends on one adjust value. copy carries
 * only adj over to a new instance, and get delegates to copy.
 */
package app.shape.preset;

public class ThirdZoneLayout extends PresetLayoutBase {

    @Override
    public Shape copy() {
        ThirdZoneLayout result = new ThirdZoneLayout();
        ContextState resultAdj = result.getAdjustValues();
        double value = ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj");
        ((Geometry.AdjustValues) resultAdj).requireAdjust("adj");
        ((Geometry.AdjustValues) resultAdj).values.set("adj", value);
        return result;
    }

    @Override
    public PathBuilder getPathData() {
        double d = 30000.0f;
        double d2 = 70000.0f;
        double cadj = Geometry.clamp(d, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj"), d2);
        double x = this.warpParams.size.width;
        double ss = (cadj * x) / 100000.0d;
        double l = ss + 0.0d;
        double swcalct = l - (x / 2.0d);
        // adj is held to 30000..70000, and ss is that fraction of the width. swcalct = ss minus
        // width/2 is positive only above 50000, and its sign picks which end each segment is
        // anchored to. x2l is twice the smaller of ss and width minus ss.
        double x2l = Geometry.selectIfPositive(swcalct, (x + 0.0d - ss) * 2.0d / 1.0d, (l - 0.0d) * 2.0d / 1.0d);
        double x1l = 0.0d + x2l - 0.0d;
        double x1r = this.warpParams.size.width + 0.0d - x2l;
        double topStart = Geometry.selectIfPositive(swcalct, 0.0d, x1r);
        double topEnd = Geometry.selectIfPositive(swcalct, x1l, this.warpParams.size.width);
        double bottomStart = Geometry.selectIfPositive(swcalct, x1r, 0.0d);
        double bottomEnd = Geometry.selectIfPositive(swcalct, this.warpParams.size.width, x1l);
        PathBuilder path = new PathBuilder(this.warpParams.size.width, this.warpParams.size.height, 0, false, true);
        path.beginPath();
        // For width 100: adj 60000 gives a top segment from 0 to 80 and a bottom one from 20 to
        // 100. adj 40000 gives top 20 to 100 and bottom 0 to 80. The default 50000 takes the
        // non-positive branch, so both segments span the full width.
        path.setEndPoint(topStart, 0.0d);
        path.lineTo(topEnd, 0.0d);
        path.beginPath();
        path.setEndPoint(bottomStart, this.warpParams.size.height);
        path.lineTo(bottomEnd, this.warpParams.size.height);
        return path;
    }

    @Override
    public void initAdjustValues(Geometry.Adjustable values) {
        ((Geometry.AdjustValues) values).values.add("adj", Double.valueOf(50000.0d));
    }

    @Override
    public Object get() {
        return copy();
    }

    @Override
    public int getCount() {
        return 1;
    }
}
