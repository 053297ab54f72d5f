/*
 * Produces two subpaths with no close(): a peak from the left edge up to the top centre and down
 * to the right edge at a height set by "adj", then a separate bottom line. copy() carries adj into
 * the new instance.
 */
package app.shape.preset;

public class TriangleShape6 extends PresetLayoutBase
{
    @Override
  public int getCount()
  {
    return 3;
  }
    @Override
  public Shape copy()
  {
    TriangleShape6 result = new TriangleShape6();
    ContextState adjustments = result.getAdjustValues();
    double value = ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj");
    Geometry.AdjustValues target = (Geometry.AdjustValues) adjustments;
    target.requireAdjust("adj");
    target.values.set("adj", value);
    return result;
  }
    @Override
  public PathBuilder getPathData()
  {
    double adjustValue = Geometry.clamp(0.0, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj"), 100000.0);
    double height = this.warpParams.size.height;
    // adj is clamped to 0..100000 and taken as a fraction of the height; the default 50000 with a
    // height of 100 puts topY at 50.
    double topY = adjustValue * height / 1.0E5;
    PathBuilder builder = new PathBuilder(this.warpParams.size.width, height, 0, false, true);
    builder.beginPath();
    builder.setEndPoint(0.0, topY);
    builder.lineTo(this.warpParams.size.width / 2.0, 0.0);
    builder.lineTo(this.warpParams.size.width, topY);
    // The bottom edge is a second subpath from (0,height) to (width,height).
    builder.beginPath();
    builder.setEndPoint(0.0, this.warpParams.size.height);
    builder.lineTo(this.warpParams.size.width, this.warpParams.size.height);
    return builder;
  }
    @Override
  public void initAdjustValues(Geometry.Adjustable target)
  {
    ((Geometry.AdjustValues)target).values.add("adj", 50000.0);
  }
    @Override
  public Object get()
  {
    return copy();
  }
}
