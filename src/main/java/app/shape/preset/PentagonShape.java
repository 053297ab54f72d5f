/*
 * Draws a fixed four-point outline in a 5 by 5 coordinate space, so only the bounds depend on the
 * real size.
 */
package app.shape.preset;

public class PentagonShape extends PresetGeometry
{
    public PentagonShape(ShapeTransform context){super(context);
    }
    @Override
  public void initAdjustValues(Geometry.Adjustable target)
  {
  }
    @Override
  public GeometryPath getPaths()
  {
    double right = this.context.size.width * 4.0 / 5.0;
    GeometryPath path = new GeometryPath(this.context);
    path.startSubPath(5.0, 5.0, 0, false, true);
    path.lineTo(0.0, 0.0);
    path.moveTo(5.0, 0.0);
    path.moveTo(4.0, 5.0);
    path.moveTo(1.0, 5.0);
    path.close();
    // The bounds span width/5 to 4*width/5 at full height; a width of 100 gives 20 to 80.
    path.bounds = new BoundsRect(this.context.size.width / 5.0, 0.0, right, this.context.size.height);
    return path;
  }
}
