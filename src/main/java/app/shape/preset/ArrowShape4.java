/*
 * Builds a single arc subpath whose start angle comes from the one adjust value "adj", and copy()
 * and get() both create a new instance carrying that value.
 */
package app.shape.preset;

public class ArrowShape4 extends LabelLayoutBase {
    @Override
  public int getCount()
    {
        return 11;
    }
    @Override
  public Shape copy()
    {
        ArrowShape4 result = new ArrowShape4();
        ContextState adjustments = result.getAdjustValues();
        // Only adj is carried over: it is read from this shape and written into the new one's
        // table after requireAdjust("adj") runs on the target.
        double value = ((Geometry.AdjustValues) getAdjustValues()).getAdjust ("adj");
        Geometry.AdjustValues target = (Geometry.AdjustValues) adjustments;
        target.requireAdjust("adj");
        target.values.set("adj", value);

        return result;
    }
    @Override
  public PathBuilder getPathData()
    {
        double startAngle = Geometry.clamp(0.0, ((Geometry.AdjustValues) getAdjustValues()).getAdjust ("adj"), 2.1599999E7);
        // The nested selectIfPositive calls choose the half swing from 21600000 - startAngle,
        // remaining or the fixed 10799999, according to how startAngle compares with 10800000.
        double remaining = 10800000.0 - startAngle;
        double swing = Geometry.selectIfPositive(startAngle + 0.0 - 10800000.0, 21600000.0 - startAngle, Geometry.selectIfPositive(remaining, remaining, 1.0799999E7));
        // The sweep passed to arcTo is twice that half swing.
        double swingAngle = swing * 2.0 / 1.0;
        double startSin = Geometry.scaledSin(this.warpParams.size.width / 2.0, startAngle);
        double startCos = Geometry.scaledCos(this.warpParams.size.height / 2.0, startAngle);
        // startDx and startDy are offsets added to width/2 and height/2, so the first point is
        // placed at startAngle before the arc is drawn from it.
        double startDx = Geometry.projectX(this.warpParams.size.width / 2.0, startCos, startSin);
        double startDy = Geometry.sinAngleScaled(this.warpParams.size.height / 2.0, startCos, startSin);
        double width = this.warpParams.size.width;
        double height = this.warpParams.size.height;
        PathBuilder builder = new PathBuilder (width, height, 0, false, true);
        builder.beginPath();
        builder.setEndPoint(width / 2.0 + startDx - 0.0, height / 2.0 + startDy - 0.0);
        builder.arcTo(this.warpParams.size.height / 2.0, this.warpParams.size.width / 2.0, startAngle, swingAngle);

        return builder;
    }
    @Override
  public void initAdjustValues(Geometry.Adjustable target)
    {
        ((Geometry.AdjustValues) target).values.add("adj", 10800000.0);
    }
    @Override
  public Object get()
    {
        return copy();
    }
}
