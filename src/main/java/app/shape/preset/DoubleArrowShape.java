/*
 * Draws two arcs that share one start angle and swing: an outer one on the half-size ellipse and
 * an inner one shrunk by "adj2". adj1 sets the start angle, initAdjustValues gives both defaults,
 * and copy() and get() carry both values into a new instance.
 */
package app.shape.preset;

public class DoubleArrowShape extends PresetLayoutBase {
    @Override
  public int getCount()
    {
        return 13;
    }
    @Override
  public Shape copy()
    {
        DoubleArrowShape result = new DoubleArrowShape();
        // Each value is read from this shape and written into the new one after requireAdjust on
        // its key; the two blocks do not depend on each other.
        ContextState firstSet = result.getAdjustValues();
        double firstValue = ((Geometry.AdjustValues) getAdjustValues()).getAdjust ("adj1");
        Geometry.AdjustValues firstTarget = (Geometry.AdjustValues) firstSet;
        firstTarget.requireAdjust("adj1");
        firstTarget.values.set("adj1", firstValue);
        ContextState secondSet = result.getAdjustValues();
        double secondValue = ((Geometry.AdjustValues) getAdjustValues()).getAdjust ("adj2");
        Geometry.AdjustValues secondTarget = (Geometry.AdjustValues) secondSet;
        secondTarget.requireAdjust("adj2");
        secondTarget.values.set("adj2", secondValue);

        return result;
    }
    @Override
  public PathBuilder getPathData()
    {
        double startAngle = Geometry.clamp(0.0, ((Geometry.AdjustValues) getAdjustValues()).getAdjust ("adj1"), 2.1599999E7);
        double remaining = 10800000.0 - startAngle;
        // sweep takes either remaining or 32400000 - startAngle through selectIfPositive and then
        // subtracts startAngle again; fullSweep adds a further 21600000.
        double sweep = Geometry.selectIfPositive(remaining, remaining, 32400000.0 - startAngle) + 0.0 - startAngle;
        double fullSweep = 21600000.0 + sweep - 0.0;
        // The swing is chosen between sweep and fullSweep by testing startAngle against 5400000,
        // 10800000 and 16200000 in nested selectIfPositive calls.
        double swingAngle = Geometry.selectIfPositive(5400000.0 - startAngle, sweep, Geometry.selectIfPositive(remaining, fullSweep, Geometry.selectIfPositive(16200000.0 - startAngle, sweep, fullSweep)));
        double outerSin = Geometry.scaledSin(this.warpParams.size.width / 2.0, startAngle);
        double outerCos = Geometry.scaledCos(this.warpParams.size.height / 2.0, startAngle);
        double outerDx = Geometry.projectX(this.warpParams.size.width / 2.0, outerCos, outerSin);
        double outerDy = Geometry.sinAngleScaled(this.warpParams.size.height / 2.0, outerCos, outerSin);
        double outerX = this.warpParams.size.width / 2.0 + outerDx - 0.0;
        double outerY = this.warpParams.size.height / 2.0 + outerDy - 0.0;
        // adj2 is clamped to 0..99000 before it is divided by 100000, so scale is at most 0.99;
        // the default 50000 gives 0.5, and a width of 200 then gives innerRadiusX 50.
        double scale = Geometry.clamp(0.0, ((Geometry.AdjustValues) getAdjustValues()).getAdjust ("adj2"), 99000.0) * 1.0 / 1.00000e+005;
        double innerRadiusX = this.warpParams.size.width / 2.0 * scale / 1.0;
        double innerRadiusY = this.warpParams.size.height / 2.0 * scale / 1.0;
        double innerSin = Geometry.scaledSin(innerRadiusX, startAngle);
        double innerCos = Geometry.scaledCos(innerRadiusY, startAngle);
        double innerDx = Geometry.projectX(innerRadiusX, innerCos, innerSin);
        double innerDy = Geometry.sinAngleScaled(innerRadiusY, innerCos, innerSin);
        double width = this.warpParams.size.width;
        double height = this.warpParams.size.height;
        PathBuilder builder = new PathBuilder (width, height, 0, false, true);
        builder.beginPath();
        builder.setEndPoint(outerX, outerY);
        builder.arcTo(this.warpParams.size.height / 2.0, this.warpParams.size.width / 2.0, startAngle, swingAngle);
        // A second beginPath comes before the inner arc, which starts at the centre plus innerDx
        // and innerDy.
        builder.beginPath();
        builder.setEndPoint(width / 2.0 + innerDx - 0.0, height / 2.0 + innerDy - 0.0);
        builder.arcTo(innerRadiusY, innerRadiusX, startAngle, swingAngle);

        return builder;
    }
    @Override
  public void initAdjustValues(Geometry.Adjustable target)
    {
        Geometry.AdjustValues adjustments = (Geometry.AdjustValues) target;
        adjustments.values.add("adj1", 10800000.0);
        adjustments.values.add("adj2", 50000.0);
    }
    @Override
  public Object get()
    {
        return copy();
    }
}
