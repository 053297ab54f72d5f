/*
 * Draws a closed wedge from the centre along an arc between two angles taken from adj1 and adj2.
 * Its bounds are a box inset at the fixed angle 2700000 on each axis.
 */
package app.shape.preset;

public class StreamUtils extends PresetGeometry
{
    public StreamUtils(ShapeTransform context){super(context);
    }
    @Override
  public void initAdjustValues(Geometry.Adjustable target)
  {
    Geometry.AdjustValues adjustments = (Geometry.AdjustValues)target;
    adjustments.values.add("adj1", 0.0);
    adjustments.values.add("adj2", 16200000.0);
  }
    @Override
  public GeometryPath getPaths()
  {
    // Both angles are clamped to 0..21599999; the defaults are 0 and 16200000.
    double startAngle = Geometry.clamp(0.0, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj1"), 2.1599999E7);
    double endAngle = Geometry.clamp(0.0, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj2"), 2.1599999E7);
    double angleDiff = endAngle + 0.0 - startAngle;
    // The second candidate adds 21600000 to the difference, so start 16200000 and end 0 give
    // -16200000, which becomes 5400000.
    double swingAngle = Geometry.selectIfPositive(angleDiff, angleDiff, 2.16E7 + angleDiff - 0.0);
    double startSin = Geometry.scaledSin(this.context.size.width / 2.0, startAngle);
    double startCos = Geometry.scaledCos(this.context.size.height / 2.0, startAngle);
    double startDx = Geometry.projectX(this.context.size.width / 2.0, startCos, startSin);
    double startDy = Geometry.sinAngleScaled(this.context.size.height / 2.0, startCos, startSin);
    // The arc begins at the centre plus startDx and startDy, so the lineTo places the first point
    // there before arcTo runs.
    double startX = this.context.size.width / 2.0 + startDx - 0.0;
    double startY = this.context.size.height / 2.0 + startDy - 0.0;
    double endSin = Geometry.scaledSin(this.context.size.width / 2.0, endAngle);
    double endCos = Geometry.scaledCos(this.context.size.height / 2.0, endAngle);
    Geometry.projectX(this.context.size.width / 2.0, endCos, endSin);
    Geometry.sinAngleScaled(this.context.size.height / 2.0, endCos, endSin);
    double insetX = Geometry.scaledCos(this.context.size.width / 2.0, 2700000.0);
    double insetY = Geometry.scaledSin(this.context.size.height / 2.0, 2700000.0);
    double width = this.context.size.width;
    double height = this.context.size.height;
    GeometryPath path = new GeometryPath(this.context);
    path.startSubPath(this.context.size.width, this.context.size.height, 0, false, true);
    path.lineTo(startX, startY);
    path.arcTo(this.context.size.height / 2.0, this.context.size.width / 2.0, startAngle, swingAngle);
    // After the arc the path goes back to the centre before close(), which forms the wedge.
    path.moveTo(this.context.size.width / 2.0, this.context.size.height / 2.0);
    path.close();
    // The bounds sit symmetrically about the centre, insetX and insetY to either side.
    path.bounds = new BoundsRect(width / 2.0 + 0.0 - insetX, height / 2.0 + 0.0 - insetY, width / 2.0 + insetX - 0.0, height / 2.0 + insetY - 0.0);
    return path;
  }
}
